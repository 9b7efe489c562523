/*
 * Builds and shows a bar with the clipboard-copy text for the given view. It first walks up the
 * view tree to find a host group, then picks a content layout from two theme attributes and wraps
 * it in a MessageBar with white text. Last, under the lock of the shared MessageBarManager, it
 * updates the bar's record if that record is current or queued next. Otherwise it queues a new
 * record and shows it unless the current record's cancel call returns true.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import compat.TimeoutHelper;

import se.cyrono.minkarta.R;

import snackbar.MessageBar;
import snackbar.MessageBarCallback;
import snackbar.MessageBarManager;
import snackbar.MessageBarRecord;

public final class SnackbarShower implements Runnable {

        public final View view;
        public final int messageResId;
        public final int duration;

        public SnackbarShower(View view) {
            super();
            this.view = view;
            this.messageResId = R.string.copy_clipboard;
            // Always -1 here, which is not the -2 indefinite case, so on API 29 and above it goes
            // through TimeoutHelper.recommendedTimeout.
            this.duration = -1;
        }

        @Override
        public void run() {
            View view = this.view;
            int messageResId = this.messageResId;
            int duration = this.duration;
            CharSequence text = view.getResources().getText(messageResId);
            
            ViewGroup parent = null;
            View nextParentCandidate = view;
            
            /*
             * Walk up the view tree: stop at a CoordinatorLayout or the content FrameLayout,
             * otherwise keep the outermost FrameLayout found on the way.
             */
            do {
                if (nextParentCandidate instanceof CoordinatorLayout) {
                    parent = (ViewGroup) nextParentCandidate;
                    break;
                }

                // A FrameLayout that is not the content view overwrites parent on each visit. Take
                // view → FrameLayout A → LinearLayout → FrameLayout B with no content id: parent
                // ends as B. If B had android.R.id.content, the walk would stop there.
                if (nextParentCandidate instanceof FrameLayout) {
                    if (nextParentCandidate.getId() == android.R.id.content) {
                        parent = (ViewGroup) nextParentCandidate;
                        break;
                    }
                    else
                        parent = (ViewGroup) nextParentCandidate;
                }

                // The walk ends when getParent is not a View, such as the view root, which sets
                // nextParentCandidate to null.
                ViewParent nextParent = nextParentCandidate.getParent();
                nextParentCandidate =
                        nextParent instanceof View ? (View) nextParent : null;
            }
            while (nextParentCandidate != null);

            // Reached only when no CoordinatorLayout or FrameLayout lies on the path from the view
            // to the root.
            if (parent == null) {
                throw new IllegalArgumentException(
                        "No suitable parent found from the given view. Please provide a valid view.");
            }

            Context context = parent.getContext();

            LayoutInflater inflater = LayoutInflater.from(context);
            
            // Indexes 0 and 1 read below follow the order of MessageBar.STYLE_ATTRS. The
            // TypedArray must be recycled once it has been read.
            TypedArray a = context.obtainStyledAttributes(MessageBar.STYLE_ATTRS);
            // The material layout is used only when both theme attributes are set
            boolean seenPreviousView = a.getResourceId(0, -1) != -1 && a.getResourceId(1, -1) != -1;
            a.recycle();

            // With attachToRoot false the content is not added to parent here; parent only
            // supplies its layout parameters.
            final SnackbarContentLayout content = (SnackbarContentLayout)
                    inflater.inflate(seenPreviousView
                                    ? R.layout.mtrl_layout_snackbar_include
                                    : R.layout.design_layout_snackbar_include,
                            parent,
                            false);

            MessageBar snackbar = new MessageBar(context, parent, content, content);

            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(text);
            snackbar.duration = duration;
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setTextColor(Color.WHITE);
            int userSetDuration = snackbar.duration;

            // -2 means indefinite and is kept as is
            int effectiveDuration;
            if (userSetDuration == -2) {
                effectiveDuration = -2;
            }
            else {
                effectiveDuration =
                        Build.VERSION.SDK_INT >= 29
                                ? TimeoutHelper.recommendedTimeout(
                                snackbar.accessibilityManager, userSetDuration)
                                : userSetDuration;
            }
            MessageBarCallback managerCallback = snackbar.callback;
            MessageBarManager manager = MessageBarManager.getInstance();
            // The manager is one shared instance, so checking and changing currentRecord and
            // nextRecord happens as one step under its lock.
            synchronized (manager.lock) {
                if (manager.isCurrent(managerCallback)) {
                    // Means we already have our callback in one of the records. Just update the duration
                    MessageBarRecord record = manager.currentRecord;
                    record.duration = effectiveDuration;
                    // Clears any pending timeout message tokened with this record before
                    // scheduling a new one. Without this, the old timeout could still fire with
                    // the old duration.
                    manager.handler.removeCallbacksAndMessages(record);
                    manager.scheduleTimeout(manager.currentRecord);
                }
                else {
                    MessageBarRecord next = manager.nextRecord;
                    if (next != null && managerCallback != null && next.callback.get() == managerCallback) {
                        // It's already queued next. Just update the duration
                        manager.nextRecord.duration = effectiveDuration;
                    }
                    else {
                        // There is only one next slot, so a different record queued there is
                        // replaced and dropped.
                        manager.nextRecord = new MessageBarRecord(effectiveDuration, managerCallback);
                    }
                    MessageBarRecord current = manager.currentRecord;
                    // If there is no current record, or cancelRecord with 4 returns false, the
                    // current slot is cleared and the queued record is shown at once.
                    if (current == null || !manager.cancelRecord(current, 4)) {
                        manager.currentRecord = null;
                        manager.showNextRecord();
                    }
                }
            }
        }
    }
