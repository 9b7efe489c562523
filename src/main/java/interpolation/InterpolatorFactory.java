/*
 * Thin factories over PathInterpolator.
 */
package interpolation;

import android.graphics.Path;
import android.view.animation.PathInterpolator;

/** Builds the motion-easing interpolators. */
public final class InterpolatorFactory {

    /**
     * The curve runs from (0,0) to (1,1), with (x1,y1) and (x2,y2) as its cubic Bézier control
     * points.
     */
    public static PathInterpolator createCubic(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }

    /**
     * The path must start at (0,0) and end at (1,1), or PathInterpolator throws an
     * IllegalArgumentException.
     */
    public static PathInterpolator createFromPath(Path path) {
        return new PathInterpolator(path);
    }
}
