package androidx.activity;

/**
 * Helpers the compiler made: string joins, the null check of an enum parameter, and the
 * names of the unboxed enums (an enum value is its ordinal plus one, 0 standing for null).
 */
public final class f_2 {
    /** The map layers a download can take its tiles from; 1 is MapLayers' topoWebb. */
    private static final String[] URL_TYPES = {"TOPOWEBB_WITH_TEXT"};

    private f_2() {}

    public static String j(String first, Object second, String third) {
        return first + second + third;
    }

    public static String u(String first, Object second) {
        return first + second;
    }

    /** The value of an unboxed enum, here the event kind of an analytics event. */
    public static int b(int value) {
        return value;
    }

    public static void x(Object value) {
        // The fold accumulator is only evaluated.
    }

    public static void o(int value, String name) {
        if (value == 0) {
            throw new NullPointerException(name);
        }
    }

    /** The name of an unboxed UrlType. */
    public static String e(int value) {
        return URL_TYPES[value - 1];
    }

    /** The unboxed UrlType of a name. */
    public static int E(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        for (int i = 0; i < URL_TYPES.length; i++) {
            if (URL_TYPES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No enum constant UrlType." + name);
    }
}
