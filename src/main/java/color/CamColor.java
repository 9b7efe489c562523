/*
 * Converts colors between packed sRGB ints and CAM16 values with their CAM16-UCS coordinates.
 * fromRgb runs the forward model: it linearizes the channels, applies two matrices (to XYZ, then
 * to the model's RGB space), adapts and compresses each channel, then derives the opponent axes,
 * hue, lightness J and chroma. fromJch skips the model and builds the same record from given J, C
 * and h. toArgb runs the inverse chain back to XYZ with the viewing conditions passed in, while
 * both factory methods read ViewingConditions.DEFAULT, so values only line up when toArgb is also
 * given DEFAULT.
 */
package color;

import android.graphics.Color;

import app.preference.AppPreferences;

import colorspace.Xyz;

/** Färg i CAM16UCS-rymden */
public final class CamColor {
    /**
     * hue is in degrees and lightness is J, with jStar as its UCS form. axisA and axisB are the
     * UCS a and b coordinates: the log-compressed value of flRoot times chroma, multiplied by the
     * cosine and sine of the hue.
     */
    public final float hue, chroma, lightness, jStar, axisA, axisB;

    /**
     * Stores the values as given, with no range checks; fromJch passes hue through unwrapped.
     */
    public CamColor(float hue, float chroma, float lightness, float jStar, float axisA, float axisB) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jStar = jStar;
        this.axisA = axisA;
        this.axisB = axisB;
    }

    /** Konvertera från rgb
     *
     * @param c rgb-färg
     * @return CAM16UCS-färg
     */
    public static CamColor fromRgb(int c) {
        ViewingConditions q = ViewingConditions.DEFAULT;

        // Each 0..255 channel goes through AppPreferences.linearized first, so both matrices work
        // on the linearized values.
        float r = AppPreferences.linearized(Color.red(c));
        float g = AppPreferences.linearized(Color.green(c));
        float b = AppPreferences.linearized(Color.blue(c));
        /* XYZ från linjär RGB */
        float[][] toXyz = AppPreferences.srgbToXyz;
        float[] rgbY = new float[]{
                toXyz[0][0] * r + toXyz[0][1] * g + toXyz[0][2] * b,
                toXyz[1][0] * r + toXyz[1][1] * g + toXyz[1][2] * b,
                toXyz[2][0] * r + toXyz[2][1] * g + toXyz[2][2] * b
        };
        // The second matrix maps XYZ into the model's RGB space, where rgbD then scales each
        // channel.
        float[][] toCam = AppPreferences.xyzToCam16Rgb;
        float[] rgbComponents = new float[]{
                toCam[0][0] * rgbY[0] + toCam[0][1] * rgbY[1] + toCam[0][2] * rgbY[2],
                toCam[1][0] * rgbY[0] + toCam[1][1] * rgbY[1] + toCam[1][2] * rgbY[2],
                toCam[2][0] * rgbY[0] + toCam[2][1] * rgbY[1] + toCam[2][2] * rgbY[2]
        };
        float[] r_c = new float[]{
                q.rgbD[0] * rgbComponents[0],
                q.rgbD[1] * rgbComponents[1],
                q.rgbD[2] * rgbComponents[2]
        };
        // Compression works on magnitudes: x = (|r_c|·fl/100)^0.42, then 400x/(x+27.13) with the
        // sign put back. Negative inputs mirror positive ones and the result stays below 400 in
        // size; x = 27.13 gives exactly 200.
        float[] r_aFd = new float[]{
                (float) Math.pow(Math.abs(r_c[0]) * q.fl / 100.0, 0.42),
                (float) Math.pow(Math.abs(r_c[1]) * q.fl / 100.0, 0.42),
                (float) Math.pow(Math.abs(r_c[2]) * q.fl / 100.0, 0.42)
        };
        float[] r_aP = new float[]{
                Math.signum(r_c[0]) * 400.0f * r_aFd[0] / (r_aFd[0] + 27.13f),
                Math.signum(r_c[1]) * 400.0f * r_aFd[1] / (r_aFd[1] + 27.13f),
                Math.signum(r_c[2]) * 400.0f * r_aFd[2] / (r_aFd[2] + 27.13f)
        };
        // Opponent axes come from the compressed channels. u is the denominator term used in p1,
        // and p2 is the achromatic response before nbb scaling.
        float a = (float) (r_aP[1] * -12.0 + r_aP[0] * 11.0 + r_aP[2]) / 11.0f;
        float bb = (float) (r_aP[0] + r_aP[1] - r_aP[2] * 2.0) / 9.0f;
        float u = (21.0f * r_aP[2] + (r_aP[0] * 20.0f + r_aP[1] * 20.0f)) / 20.0f;
        float p2 = (r_aP[0] * 40.0f + r_aP[1] * 20.0f + r_aP[2]) / 20.0f;
        float hue = (float) Math.atan2(bb, a) * 180.0f / (float) Math.PI;

        // atan2 yields −180..180 degrees, so a negative hue is moved up by 360; for example, −90
        // becomes 270, which keeps hue in [0, 360).
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = hue * (float) Math.PI / 180.0f;
        float acc = p2 * q.nbb;
        // J = 100·(acc/aw)^(z·surround), so acc equal to aw gives J = 100 and acc of zero gives 0.
        float jay = (float) Math.pow(acc / q.aw, q.z * q.surround) * 100.0f;
        double root = Math.sqrt(jay / 100.0f);
        float ca = q.aw + 4.0f;
        /* Nyanser under 20.14 grader räknas med ett helt varv */
        float p1 = (float) (Math.cos((hue < 20.14 ? 360.0f + hue : hue) * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f * 3846.1538f * q.nc * q.ncb * (float) Math.sqrt(bb * bb + a * a) / (u + 0.305f);
        double pap = Math.pow(1.64 - Math.pow(0.29, q.n), 0.73);
        // t = (1.64 − 0.29^n)^0.73 · p1^0.9 and chroma = t·√(J/100); toArgb undoes these two steps
        // in reverse order.
        float t = (float) pap * (float) Math.pow(p1, 0.9);
        float chroma = t * (float) Math.sqrt(jay / 100.0);
        float p3 = q.flRoot * chroma;
        double myRoot = Math.sqrt(t * q.surround / ca);
        // m = flRoot·chroma is compressed as ln(1 + 0.0228m)/0.0228, with 43.85965 being the
        // reciprocal of 0.0228. m = 10 gives about 9.01, so small values pass nearly unchanged.
        float coco = (float) Math.log(p3 * 0.0228f + 1.0f) * 43.85965f;
        float c2;
        c2 = coco * (float) Math.cos(hueRadians);
        float d2 = coco * (float) Math.sin(hueRadians);
        // J goes in as lightness, and 1.7J/(1 + 0.007J) as jStar. For example, J = 50 gives
        // 85/1.35 ≈ 62.96.
        return new CamColor(hue, chroma, jay, 1.7f * jay / (0.007f * jay + 1.0f),
                c2, d2);
    }

    /** Konvertera från CAM16 JCh
     *
     * @param j ljushet
     * @param c chroma
     * @param h hue
     * @return CamColor
     */
    public static CamColor fromJch(float j, float c, float h) {
        ViewingConditions q = ViewingConditions.DEFAULT;
        float surround = q.surround;
        // Builds the UCS coordinates directly from the given J, C and h with the same log
        // compression as fromRgb, so no sRGB conversion happens and any input values are accepted.
        double jRatio = j / 100.0;
        double myRoot = Math.sqrt(jRatio);
        float ca = q.aw + 4.0f;
        float m = q.flRoot * c;
        double saturationRoot = Math.sqrt(c / (float) Math.sqrt(jRatio) * q.surround / ca);
        float coco = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        double hRadians = (float) Math.PI * h / 180.0f;
        float a = coco * (float) Math.cos(hRadians);
        float b = coco * (float) Math.sin(hRadians);
        return new CamColor(h, c, j, 1.7f * j / (0.007f * j + 1.0f),
                a, b);
    }

    /** Konvertera till ARGB
     *
     * @param q betraktnings-förhållanden (ViewingConditions)
     * @return ARGB (int)-färg
     */
    public final int toArgb(ViewingConditions q) {
        // The chroma is divided by √(J/100). A zero chroma or
        // zero lightness gives 0 and avoids dividing by zero.
        float brightness = this.chroma != 0.0 && this.lightness != 0.0 ? this.chroma / (float) Math.sqrt(this.lightness / 100.0) : 0.0f;
        // alpha recovers t from chroma/√(J/100) by dividing out (1.64 − 0.29^n)^0.73 and raising
        // to 1/0.9, the inverse of the forward power.
        float alpha = (float) Math.pow(brightness / Math.pow(1.64 - Math.pow(0.29, q.n), 0.73), 1.0 / 0.9);
        float hRad = this.hue * (float) Math.PI / 180.0f;
        float et = (float) (Math.cos(2.0 + hRad) + 3.8) * 0.25f;
        // ac inverts J = 100·(A/aw)^(z·surround), and dividing by nbb gives back the achromatic
        // term that fromRgb called p2.
        float ac = q.aw * (float) Math.pow((double) this.lightness / 100.0, 1.0 / q.surround / q.z);
        float p1 = et * 3846.1538f * q.nc * q.ncb;
        float p2 = (ac / q.nbb);
        float b = (float) Math.sin(hRad);
        float a = (float) Math.cos(hRad);
        // gamma solves the forward equations for the opponent magnitude; r_a and g_a are the two
        // axes, cosine and sine of the hue times gamma.
        float gamma = (0.305f + p2) * 23.0f * alpha / (alpha * 108.0f * b + (11.0f * alpha * a + p1 * 23.0f));
        float r_a = a * gamma;
        float g_a = gamma * b;
        float pc1 = (p2 * 460.0f);
        float pc2 = 451.0f * r_a + pc1;
        float pc3 = (pc1 - 891.0f * r_a - 261.0f * g_a);
        float pc4 = (pc1 - r_a * 220.0f - g_a * 6300.0f);
        // These fixed linear combinations, each divided by 1403, rebuild the three compressed
        // channels from p2 and the two axes.
        float r1 = (288.0f * g_a + pc2) / 1403.0f;
        float g1 = pc3 / 1403.0f;
        float b1 = pc4 / 1403.0f;
        // Inverse compression takes |r|·27.13/(400 − |r|), raises it to 1/0.42 and scales by
        // 100/fl with the sign restored; max clamps the negative ratio that |r| above 400 would
        // give to 0.
        float t1 = (float) Math.max(0.0, Math.abs(r1) * 27.13 / (400.0 - Math.abs(r1)));
        t1 = Math.signum(r1) * (100.0f / q.fl) * (float) Math.pow(t1, 1 / 0.42);
        float t2 = (float) Math.max(0.0, Math.abs(g1) * 27.13 / (400.0 - Math.abs(g1)));
        t2 = Math.signum(g1) * (100.0f / q.fl) * (float) Math.pow(t2, 1 / 0.42);
        float t3 = (float) Math.max(0.0, Math.abs(b1) * 27.13 / (400.0 - Math.abs(b1)));
        t3 = Math.signum(b1) * (100.0f / q.fl) * (float) Math.pow(t3, 1 / 0.42);
        float r_c = t1;
        float g_c = t2;
        float b_c = t3;
        // Dividing by rgbD undoes the per-channel adaptation before the matrix back to XYZ, which
        // Xyz.toColor turns into the packed color.
        float r_f = r_c / q.rgbD[0];
        float g_f = g_c / q.rgbD[1];
        float b_f = b_c / q.rgbD[2];
        float[][] toXyz = AppPreferences.cam16RgbToXyz;
        float[] r_d = new float[]{
                toXyz[0][0] * r_f + toXyz[0][1] * g_f + toXyz[0][2] * b_f,
                toXyz[1][0] * r_f + toXyz[1][1] * g_f + toXyz[1][2] * b_f,
                toXyz[2][0] * r_f + toXyz[2][1] * g_f + toXyz[2][2] * b_f
        };
        return Xyz.toColor(r_d[0], r_d[1], r_d[2]);
    }
}
