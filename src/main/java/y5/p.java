package y5;

import app.preference.w_2;

/** The encoder of the merged messaging code. */
public final class p {
    public static final w_2 a = new w_2();
}
