package u4;

import android.widget.AutoCompleteTextView;

/** The dropdown delegate: its text view h, its popup state m. */
public final class l_2 extends e_2 {
    public final AutoCompleteTextView h;
    public boolean m;

    public l_2(AutoCompleteTextView view) {
        this.h = view;
    }
}
