/*
 * Resolves the splash screen attributes from the activity's theme, then switches the activity to
 * the theme named by postSplashScreenTheme. A subclass can replace applySplashScreen and still
 * reuse applyPostSplashTheme.
 */
package app.splash;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

import se.cyrono.minkarta.R;

public class SplashScreenBase {
  public final Activity activity;

  public SplashScreenBase(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;
  }

  public void applySplashScreen() {
    // One TypedValue is reused, so each resolveAttribute call overwrites what the previous call
    // stored.
    TypedValue tv = new TypedValue();
    Resources.Theme theme = activity.getTheme();
    theme.resolveAttribute(R.attr.windowSplashScreenBackground, tv, true);
    if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, tv, true)) {
      theme.getDrawable(tv.resourceId);
    }
    theme.resolveAttribute(R.attr.splashScreenIconSize, tv, true);
    applyPostSplashTheme(theme, tv);
  }

  public final void applyPostSplashTheme(Resources.Theme theme, TypedValue val) {
    // A resourceId of 0 means the attribute resolved to a plain value rather than a theme
    // reference, so setTheme is skipped; an unset attribute fails resolveAttribute and also leaves
    // the theme unchanged.
    if (theme.resolveAttribute(R.attr.postSplashScreenTheme, val, true) && val.resourceId != 0) {
      activity.setTheme(val.resourceId);
    }
  }
}
