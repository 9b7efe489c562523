package k5;

import kotlin.jvm.internal.Intrinsics;

import logging.Log2;

/**
 * Null checks of the Kotlin code (f a parameter, e an expression's value) merged with the app's
 * log call (t).
 */
public final class h_2 {
    private h_2() {}

    public static void f(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void t(int priority, String message) {
        Log2.log(priority, message);
    }
}
