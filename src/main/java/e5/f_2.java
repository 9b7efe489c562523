package e5;

/** The measuring task: the activity d and the tool e. */
public final class f_2 {
    public final Object d;
    public final Object e;

    public f_2(Object activity, Object tool) {
        this.d = activity;
        this.e = tool;
    }
}
