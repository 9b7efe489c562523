/*
 * A BottomSheetDialog subclass that adds nothing; it only passes the context through.
 */
package dialogs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom-sheet dialog. */
public class BottomDialog extends BottomSheetDialog {

    public BottomDialog(Context context) {
        super(context);
    }
}
