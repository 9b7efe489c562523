package dispatch;

/** The start modes, numbered from 1. */
public final class DispatchMode {

    public static int ordinal(int mode) {
        return mode - 1;
    }
}
