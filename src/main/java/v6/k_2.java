package v6;

import jobs.PreHandlerMarker;

/** The coroutine exception handler type of the merged library code. */
public interface k_2 extends PreHandlerMarker {
}
