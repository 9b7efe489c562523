package debuglog;

import timber.log.Timber;

/**
 * Debug log of formatted messages.
 */
public final class Logger {
    public static final Logger instance = new Logger();

    public void log(String format, Object... args) {
        Timber.Forest.d(format, args);
    }
}
