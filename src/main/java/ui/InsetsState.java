package ui;

/** A view's padding captured before insets are applied. */
public final class InsetsState {
    public final int start;
    public final int end;
    public final int bottom;

    public InsetsState(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
