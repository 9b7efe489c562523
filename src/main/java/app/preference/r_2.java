package app.preference;

import app.splash.FunctionDispatcher;

/** The work-spec to work-info mapper. */
public final class r_2 {
    public static final FunctionDispatcher u = new FunctionDispatcher(1);
}
