/*
 * Wraps a Material Snackbar made for the given parent. It keeps the bar's root view, the system
 * accessibility manager and a MessageBarCallback, which shows the bar when MessageBarManager gives
 * it its turn.
 */
package snackbar;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/** A message bar at the bottom of its parent, shown through Material's Snackbar. */
public final class MessageBar {
    /**
     * Attribute ids for the bar's button style and then its text style, in that order.
     */
    public static final int[] STYLE_ATTRS = {com.google.android.material.R.attr.snackbarButtonStyle, com.google.android.material.R.attr.snackbarTextViewStyle};
    public final Snackbar snackbar;
    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    public final MessageBarCallback callback;
    public int duration;

    public MessageBar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        // The Snackbar is made with empty text and a short duration, and MessageBarCallback.show
        // sets the real duration just before showing it.
        this.snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_SHORT);
        this.view = (ViewGroup) snackbar.getView();
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.callback = new MessageBarCallback(this);
    }
}
