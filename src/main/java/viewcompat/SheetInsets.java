package viewcompat;

/** What a bottom sheet does with window insets. */
public class SheetInsets {
    public int w;
    public boolean o_3;
    public int v;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;
    public int m;

    /** Updates the peek height after an inset changed. */
    public void L() {
    }
}
