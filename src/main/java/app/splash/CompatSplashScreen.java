/*
 * Applies the post-splash theme, then watches the activity's decor view so that
 * SplashHierarchyListener can react when a splash screen view is added. The listener is created
 * once per instance and removes itself after it handles that view.
 */
package app.splash;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public final class CompatSplashScreen extends SplashScreenBase {
  public final SplashHierarchyListener hierarchyListener;

  public CompatSplashScreen(Activity activity) {
    super(activity);
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.hierarchyListener = new SplashHierarchyListener(this, activity);
  }

  @Override // app.splash.SplashScreenBase
  public final void applySplashScreen() {
    Activity activity = this.activity;
    Resources.Theme theme = activity.getTheme();
    Intrinsics.checkNotNullExpressionValue(theme, "activity.theme");
    TypedValue val = new TypedValue();
    // Unlike the base class, only the post-splash theme attribute is resolved here.
    applyPostSplashTheme(theme, val);
    Window window = activity.getWindow();
    View decorView = window.getDecorView();
    ((ViewGroup) decorView).setOnHierarchyChangeListener(this.hierarchyListener);
  }
}
