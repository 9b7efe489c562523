package app.preference;

/**
 * The colour science constants and conversions of the CAM16 colour model (sRGB, D65).
 */
public final class AppPreferences {
    public static final float[][] xyzToCam16Rgb = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] cam16RgbToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};
    public static final float[][] srgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    private AppPreferences() {}

    /** An sRGB component 0..255 as linear light 0..100. */
    public static float linearized(int component) {
        float normalized = component / 255.0f;
        return (normalized <= 0.04045f ? normalized / 12.92f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }

    /** The Y of XYZ, 0..100, of an L* lightness. */
    public static float yFromLstar(float lstar) {
        float ke = 8.0f;
        return lstar > ke ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0f : lstar / 903.2963f * 100.0f;
    }
}
