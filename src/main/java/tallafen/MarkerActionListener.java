/*
 * Dispatches clicks from the favorite dialog's views to one of four actions chosen at
 * construction. Share reads the current name and category fields and calls
 * FavoriteDialogFragment.shareMarker. Directions and delete first show a confirmation dialog whose
 * OK button is handled by MarkerConfirmListener. Close, like any other code, hides the marker's
 * info window and dismisses the fragment, which makes it save the edits.
 */
package tallafen;

import android.app.AlertDialog;
import android.view.View;

import se.cyrono.minkarta.R;

import ui.DialogClickHandler;

public final class MarkerActionListener implements View.OnClickListener
{
    static final int GET_NAME_CATEGORY = 0;
    static final int GET_DIRECTIONS = 1;
    static final int DELETE_MARKER = 2;
    static final int CLOSE_DIALOG = 3;
    private final int action;
    private final FavoriteDialogFragment fragment;

    public MarkerActionListener(FavoriteDialogFragment instance, int action)
    {
        this.action = action;
        this.fragment = instance;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder builder;
        switch (action) {
            // Reads the edit fields at click time, so the shared name and category include edits
            // not yet saved.
            case GET_NAME_CATEGORY:
                String name = this.fragment.titleEdit.getEditableText().toString();
                String category = this.fragment.categoryEdit.getEditableText().toString();
                FavoriteDialogFragment.shareMarker(this.fragment.marker, name, category);
                break;
            case GET_DIRECTIONS:
                builder = new AlertDialog.Builder(this.fragment.getContext());
                int messageId = R.string.directions_message;
                // The action itself runs only when OK is pressed, through MarkerConfirmListener
                // with the matching code.
                builder.setMessage(messageId)
                        .setPositiveButton(R.string.ok, new MarkerConfirmListener(this.fragment, MarkerConfirmListener.DIRECTIONS))
                        .setNegativeButton(R.string.cancel, new DialogClickHandler(3));
                builder.create()
                        .show();
                break;
            case DELETE_MARKER:
                builder = new AlertDialog.Builder(this.fragment.getContext());
                int removeMsg = R.string.remove_favorite;
                builder.setMessage(removeMsg)
                        .setPositiveButton(R.string.ok, new MarkerConfirmListener(this.fragment, MarkerConfirmListener.DELETE))
                        .setNegativeButton(R.string.cancel, new DialogClickHandler(4));
                builder.create()
                        .show();
                break;
            case CLOSE_DIALOG:
            // The info window is hidden before dismiss so the marker stops showing its old title.
            // onDismiss then sets the edited title.
            default:
                this.fragment.marker
                        .hideInfoWindow();
                this.fragment.dismiss();
        }
    }
}
