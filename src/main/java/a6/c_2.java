package a6;

/** The global library version registrar; e is the shared instance. */
public final class c_2 {
    public static c_2 e;
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
