package logging;

import app.placename.PlaceName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import json.JsonObjectWrapper;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;
import org.matomo.sdk.Tracker;

import parsing.FeatureParser;

import timber.log.Timber;

/**
 * The app's log: messages go to the planted Timber trees; the analytics tracker is kept here.
 * Also holds the null checks the decompiled code calls under this name.
 */
public final class Log2 {
    /** The analytics tracker, created once per process by MapsActivity. */
    public static Tracker tracker;

    private Log2() {}

    /** Logs a message at an android.util.Log priority. */
    public static void log(int priority, String message) {
        Timber.Forest.log(priority, message);
    }

    /** Logs a user action, such as the map type chosen. */
    public static void logEvent(int priority, String event) {
        log(priority, event);
    }

    /** Rounds half up to the given number of decimals. */
    public static double round(double value, int decimals) {
        return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** The place names of a GeoJSON reply of the place-name service. */
    public static List<PlaceName> parsePlaceNames(String json) {
        List<PlaceName> names = new ArrayList<>();
        try {
            for (JsonObjectWrapper feature : new FeatureParser(new JSONObject(json)).features) {
                names.add(new PlaceName(feature));
            }
        } catch (JSONException e) {
            log(4, "Parsing ortnamn " + e.getMessage());
        }
        return names;
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** The continuation that runs block with receiver and hands its result to completion. */
    public static jobs.AbstractCoroutineBase createCoroutine(final Object receiver, final jobs.AbstractCoroutineBase completion, final functions.SuspendFunction block) {
        return new jobs.DispatchedCoroutine(completion.context, true) {
            @Override
            public void resumeWith(Object result) {
                Object value;
                try {
                    value = block.invoke(receiver, completion);
                } catch (Throwable th) {
                    value = app.maputil.MapUtils.createFailure(th);
                }
                if (value != suspension.SuspendMarker.COROUTINE_SUSPENDED) {
                    completion.resumeWith(value);
                }
            }
        };
    }

    /** The continuation as its dispatcher runs it; the merged code runs it in place. */
    public static jobs.AbstractCoroutineBase intercepted(jobs.AbstractCoroutineBase continuation) {
        return continuation;
    }
}
