package app.coroutine;

/** One element of a coroutine context, itself a context holding only this element. */
public interface ReceiverConstants extends CoroutineContext {

    Key getKey();
}
