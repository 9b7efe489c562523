/*
 * Holds three untyped values, a version and flags exactly as passed; nothing here reads or checks
 * them.
 */
package app.preference;

/** A settings entry of the merged library code. */
public final class SettingsEntry {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int version;
    public final int flags;

    public SettingsEntry(Object first, Object second, Object third, int version, int flags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.version = version;
        this.flags = flags;
    }
}
