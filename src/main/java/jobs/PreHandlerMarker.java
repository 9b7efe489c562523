package jobs;

/** A context element that receives a coroutine's uncaught exceptions first. */
public interface PreHandlerMarker {
}
