/*
 * Precomputes the CAM16 viewing-condition factors that colour conversions reuse. make derives the
 * white point's cone responses, the degree of adaptation, the luminance adaptation and the
 * background factors once, and the private constructor only stores them. DEFAULT is built at class
 * load from the AppPreferences helpers and matrix.
 */
package color;

import app.preference.AppPreferences;

/**
 * The viewing conditions of the CAM16 colour model; DEFAULT is a D65 white point, a background of
 * L* 50, an adapting luminance of 200/pi times its Y and an average surround.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT = make(new float[]{95.047f, 100.0f, 108.883f},
            (float) (200.0 / Math.PI * AppPreferences.yFromLstar(50.0f) / 100.0), 50.0f, 2.0f, false);

    public final float aw, nbb, ncb, z, n, nc, fl, flRoot, surround;
    public final float[] rgbD;

    private ViewingConditions(float n, float aw, float nbb, float ncb, float nc, float[] rgbD, float fl, float flRoot, float z, float surround) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
        this.surround = surround;
    }

    static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discounting) {
        float[][] matrix = AppPreferences.xyzToCam16Rgb;
        // The white point in CAM16 RGB: each row of the matrix is dotted with X, Y and Z.
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        float f = 0.8f + surround / 10.0f;
        // surround picks c by interpolation: for DEFAULT's 2.0, f = 1.0, which is at least 0.9, so
        // c = lerp(0.59, 0.69, 1.0) = 0.69; a surround of 0 gives f = 0.8 and c = 0.525.
        float c = f >= 0.9 ? lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f) : lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        float d = discounting ? 1.0f : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        // Clamped to 0..1 because d is a blend weight; with discounting d is 1, so each rgbD entry
        // becomes 100 divided by that white response.
        d = Math.max(0.0f, Math.min(1.0f, d));
        float[] rgbD = {d * 100.0f / rW + 1.0f - d, d * 100.0f / gW + 1.0f - d, d * 100.0f / bW + 1.0f - d};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float fl = k4 * adaptingLuminance + 0.1f * (1.0f - k4) * (1.0f - k4) * (float) Math.cbrt(5.0 * adaptingLuminance);
        float n = AppPreferences.yFromLstar(backgroundLstar) / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbAFactors = {(float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42), (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)};
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            // Each channel goes through the compression 400x/(x + 27.13), which gives the adapted
            // white responses that aw weighs.
            rgbA[i] = 400.0f * rgbAFactors[i] / (rgbAFactors[i] + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        return new ViewingConditions(n, aw, nbb, nbb, c, rgbD, fl, (float) Math.pow(fl, 0.25), z, c);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
