/*
 * Accepts files that are empty or that were last modified before a cutoff a fixed number of days
 * back.
 */
package app.cache;

import java.io.File;
import java.io.FileFilter;

public final class StaleFileFilter implements FileFilter {
    public final int days;
    public final int minutes;
    public final int hours;
    
    public StaleFileFilter(final int days) {
        this.days = days;
        this.hours = 0;
        this.minutes = 0;
    }
    
    @Override public final boolean accept(final File pathname) {
        // The cutoff is in epoch milliseconds: days = 2 gives now minus 172,800,000; hours and
        // minutes are always 0 here.
        final long fileAge = System.currentTimeMillis() - ((long) this.days * 86400000L) - ((long) this.hours * 3600000L) - ((long) this.minutes * 60000L);
        return pathname.lastModified() < fileAge || pathname.length() == 0;
    }
}
