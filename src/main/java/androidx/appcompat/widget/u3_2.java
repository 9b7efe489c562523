/*
 * Parcelable creator for SavedBundleState: both createFromParcel overloads read the state from the
 * parcel, the one without a loader passing null, and newArray gives the typed array the platform
 * needs when reading arrays of states.
 */
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import state.bundle.SavedBundleState;

/**
 * Creator of saved view states; variant 10 reads a SavedBundleState.
 */
public final class u3_2 implements Parcelable.ClassLoaderCreator<SavedBundleState> {
    public final int variant;

    public u3_2(int variant) {
        this.variant = variant;
    }

    @Override
    public SavedBundleState createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedBundleState(in, loader);
    }

    @Override
    public SavedBundleState createFromParcel(Parcel in) {
        return new SavedBundleState(in, null);
    }

    @Override
    public SavedBundleState[] newArray(int size) {
        return new SavedBundleState[size];
    }
}
