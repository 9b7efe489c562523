/*
 * Keeps the activity given at construction and a token slot beside an ActivityLifecycleCallbacks
 * implementation whose every callback has an empty body, so no lifecycle event changes either
 * field.
 */
package x;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the activity being recreated; token holds the recreating token. */
public final class f_2 implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    /**
     * Nothing in this class assigns token, so it stays null until other code sets it.
     */
    public Object token;

    public f_2(Activity activity) {
        this.activity = activity;
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { }
}
