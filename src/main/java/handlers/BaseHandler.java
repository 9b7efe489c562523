package handlers;

/** A handler on a looper. */
public class BaseHandler extends android.os.Handler {

    public BaseHandler(android.os.Looper looper) {
        super(looper);
    }
}
