package styleables;

/** The styleable arrays of the merged library code. */
public final class Styleables {
    public static final int[] materialCalendar = com.google.android.material.R.styleable.MaterialCalendar;
}
