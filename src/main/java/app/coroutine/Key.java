package app.coroutine;

/** Identifies an element of a coroutine context. */
public interface Key {
}
