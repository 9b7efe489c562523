/*
 * Only on API levels 26 and 27, reportUncaught hands the exception and the current thread to
 * whatever handler the platform's hidden getter returns; on other levels it does nothing. The
 * getter is looked up once by reflection and cached in preHandler, then invoked again on each
 * report.
 */
package app.crash;

import android.os.Build;

import androidx.fragment.app.q0_2;

import app.coroutine.a_2;
import app.coroutine.CoroutineContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import v6.k_2;

/**
 * Passes uncaught exceptions on to the platform's hidden uncaught exception
 * pre-handler, which is looked up by reflection on Android 8.0 and 8.1.
 */
public final class UncaughtPreHandler extends a_2 implements k_2
{
    /**
     * Holding this means the getter has not been looked up yet; afterwards the field holds the
     * Method or null, and null is cached too, so a failed lookup is not retried.
     */
    private volatile Object preHandler = this;

    public UncaughtPreHandler()
    {
        super(q0_2.k);
    }

    public void reportUncaught(CoroutineContext context, Throwable exception)
        throws IllegalAccessException, InvocationTargetException
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            Object handler = preHandler;
            Method handlerMethod = handler != this ? (Method)handler : (Method)(preHandler = getHandlerMethod());
            handler = handlerMethod != null ? handlerMethod.invoke(null) : null;

            // A null or unexpected return value is ignored.
            if (handler instanceof Thread.UncaughtExceptionHandler)
                ((Thread.UncaughtExceptionHandler)handler)
                    .uncaughtException(Thread.currentThread(), exception);
        }
    }

    // Looks up the hidden pre-handler getter, null if missing or not public static
    private static Method getHandlerMethod()
    {
        try
        {
            Method handlerMethod =
                Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

            if (!Modifier.isPublic(handlerMethod.getModifiers())
                || !Modifier.isStatic(handlerMethod.getModifiers()))
            {
                handlerMethod = null;
            }

            return handlerMethod;
        }
        catch (Throwable ignore) {}

        return null;
    }
}
