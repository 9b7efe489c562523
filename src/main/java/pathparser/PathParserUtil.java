/*
 * Turns an SVG path data string into an android Path using AndroidX's PathParser.
 */
package pathparser;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/** Parses SVG path data. */
public final class PathParserUtil {

    public static Path createPath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
