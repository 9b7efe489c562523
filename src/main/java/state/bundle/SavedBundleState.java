/*
 * Saved view state that carries an extra Bundle after the parent class's state in the parcel.
 */
package state.bundle;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.u3_2;

import androidx.customview.view.AbsSavedState;

public final class SavedBundleState extends AbsSavedState {
    public static final Parcelable.Creator<SavedBundleState> CREATOR = new u3_2(10);
    public Bundle extras;

    public SavedBundleState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The read order must match writeToParcel: parent state first, then the bundle, read with
        // the same class loader.
        extras = in.readBundle(loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);
        out.writeBundle(extras);
    }
}
