package common;

import app.coroutine.CoroutineContext;

/** Installs a coroutine's thread context; the merged code keeps none, so nothing changes. */
public final class ThreadContextUtil {

    public static Object updateContext(CoroutineContext context, Object countOrElement) {
        return countOrElement;
    }

    public static void restoreContext(CoroutineContext context, Object oldState) {
    }
}
