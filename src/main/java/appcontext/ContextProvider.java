package appcontext;

/** Provides the application context. */
public interface ContextProvider {

    Object get();
}
