/*
 * Waits for a SplashScreenView to be added to the activity's decor view, computes system window
 * insets for that view's root, and then detaches itself from the decor view. Other child views are
 * ignored and leave the listener in place, so it keeps waiting until a splash view arrives.
 */
package app.splash;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import androidx.appcompat.widget.p1_2;

import kotlin.jvm.internal.Intrinsics;

public final class SplashHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
  public final CompatSplashScreen owner;

  public final Activity activity;

  public SplashHierarchyListener(CompatSplashScreen owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    if (child instanceof SplashScreenView) {
      SplashScreenView splashView = (SplashScreenView) child;
      CompatSplashScreen compatSplashScreen = this.owner;
      compatSplashScreen.getClass();
      Intrinsics.checkNotNullParameter(splashView, "child");
      WindowInsets insets = p1_2.e().build();
      Intrinsics.checkNotNullExpressionValue(insets, "Builder().build()");

      Rect outRect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
      // The comparison is by reference: it checks whether the root view handed back the same empty
      // insets object it was given.
      if (insets == splashView
              .getRootView()
              .computeSystemWindowInsets(
                  insets,
                      outRect)) {
        outRect.isEmpty();
      }

      CompatSplashScreen compatSplashScreen2 = this.owner;
      compatSplashScreen2.getClass();
      Window window = this.activity.getWindow();
      View decorView = window.getDecorView();
      ((ViewGroup) decorView).setOnHierarchyChangeListener(null);
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {}
}
