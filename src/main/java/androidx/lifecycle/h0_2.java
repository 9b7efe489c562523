package androidx.lifecycle;

/**
 * The process lifecycle owner: c counts started and d resumed activities; e and f record that
 * pause and stop went out; h receives the events.
 */
public final class h0_2 {
    public static final h0_2 k = new h0_2();
    public int c;
    public int d;
    public boolean e = true;
    public boolean f = true;
    public LifecycleEvents h = event -> { };
}
