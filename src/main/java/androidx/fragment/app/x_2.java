package androidx.fragment.app;

import android.os.Bundle;

/** A fragment as the merged task sees it: its view owner Q and its saved view state f. */
public class x_2 {
    public e1_2 Q;
    public Bundle f;
}
