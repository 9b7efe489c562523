package components;

/** A provider given its delegate later, once. */
public final class DeferredProvider {
    public static final inject.ValueProvider emptyProvider = () -> null;
    public inject.ValueProvider delegate = emptyProvider;
    public app.splash.FunctionDispatcher handler;
}
