/*
 * Converts D65 XYZ on a 0..100 scale to an opaque packed colour: a matrix gives linear sRGB, then
 * channel applies the sRGB transfer curve and rounds to 0..255.
 */
package colorspace;

import android.graphics.Color;

/**
 * CIE XYZ (D65, 0..100) to an opaque sRGB colour.
 */
public final class Xyz {
    private Xyz() {}

    public static int toColor(float x, float y, float z) {
        float r = (3.2404542f * x - 1.5371385f * y - 0.4985314f * z) / 100.0f;
        float g = (-0.969266f * x + 1.8760108f * y + 0.041556f * z) / 100.0f;
        float b = (0.0556434f * x - 0.2040259f * y + 1.0572252f * z) / 100.0f;
        return Color.rgb(channel(r), channel(g), channel(b));
    }

    private static int channel(float linear) {
        float v = linear <= 0.0031308f ? 12.92f * linear : 1.055f * (float) Math.pow(linear, 1.0 / 2.4) - 0.055f;
        // Out-of-gamut values clip: negative values become 0, and values above 1 become 255.
        return Math.max(0, Math.min(255, Math.round(v * 255.0f)));
    }
}
