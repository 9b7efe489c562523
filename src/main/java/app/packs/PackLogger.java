package app.packs;

import android.util.Log;

/** The log of the asset-pack code. */
public final class PackLogger {
    public final String tag;

    public PackLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
