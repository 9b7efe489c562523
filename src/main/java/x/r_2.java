package x;

/** The big-text style of a notification: its text in b. */
public final class r_2 {
    public CharSequence b;
}
