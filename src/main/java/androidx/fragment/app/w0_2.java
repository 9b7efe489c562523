package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

/** Sets the visibility of the views in a list. */
public final class w0_2 {

    public static void a(int visibility, ArrayList views) {
        if (views != null) {
            for (Object view : views) {
                ((View) view).setVisibility(visibility);
            }
        }
    }
}
