/*
 * Wraps an ActionModeCallback so that the owning WindowDelegate can react to the action mode.
 * Creating menus and selecting items go straight to the wrapped callback. Preparing a menu first
 * asks for new insets on the content root. Destroying the mode notifies the wrapped callback
 * first. It then takes down the owner's action-mode UI: it cancels a pending hide, fades the mode
 * view out, dismisses the popup, clears actionMode and calls cleanupActionMode last.
 */
package app.dispatch;

import android.view.MenuItem;

import actionmode.ActionModeCallback;
import actionmode.ActionModeSession;

import app.preference.ActionModeCallbackImpl;

import menu.MenuModel;

import viewsupport.PropertyAnimation;
import viewsupport.ViewAnimators;
import viewsupport.ViewInsets;

public final class ActionModeCallbackWrapper implements ActionModeCallback {
    public final ActionModeCallback wrappedCallback;
    public final WindowDelegate owner;

    public ActionModeCallbackWrapper(WindowDelegate delegate, ActionModeCallbackImpl callback) {
        owner = delegate;
        wrappedCallback = callback;
    }

    @Override
    public boolean onCreateMenu(ActionModeSession mode, MenuModel menu) {
        return wrappedCallback.onCreateMenu(mode, menu);
    }

    @Override
    public boolean onPrepareMenu(ActionModeSession mode, MenuModel menu) {
        // Request a new dispatch of the window insets on the content root.
        ViewInsets.requestApplyInsets(owner.contentRoot);
        return wrappedCallback.onPrepareMenu(mode, menu);
    }

    @Override
    public boolean onActionItemSelected(ActionModeSession mode, MenuItem item) {
        return wrappedCallback.onActionItemSelected(mode, item);
    }

    @Override
    public void onDestroyMode(ActionModeSession mode) {
        wrappedCallback.onDestroyMode(mode);
        WindowDelegate delegate = owner;
        if (delegate.actionModePopup != null) {
            // This removes the posted hide runnable so that it cannot run after the mode is
            // already destroyed.
            delegate.window.getDecorView().removeCallbacks(delegate.hideActionModeRunnable);
        }
        if (delegate.actionModeView != null) {
            // A running animator is cancelled before the fade starts, so two animators never drive
            // the same view.
            if (delegate.actionModeAnimator != null)
                delegate.actionModeAnimator.cancel();
            PropertyAnimation animator = ViewAnimators.animate(delegate.actionModeView);
            animator.alpha(0f);
            // The fade is stored on the owner so that a later destroy can cancel it.
            delegate.actionModeAnimator = animator;
            delegate.actionModeAnimator.setListener(new DelayedRunnable(2, this));
        }
        if (delegate.popupHelper != null)
            delegate.popupHelper.dismiss();
        delegate.actionMode = null;
        // Now that the action mode has been removed, we need to make sure
        // that the window content insets are re-dispatched.
        ViewInsets.requestApplyInsets(delegate.contentRoot);
        // Cleanup runs only after actionMode is null and new insets have been requested.
        delegate.cleanupActionMode();
    }
}
