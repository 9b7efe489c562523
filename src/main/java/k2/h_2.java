/*
 * An immutable record of one logged event: its transport name, payload, two timestamps and
 * metadata, each stored as passed, with the map held by reference.
 */
package k2;

import java.util.Map;

/**
 * A logged event with its times, name, payload and metadata.
 */
public final class h_2 {
    public final String transportName;
    public final Object payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public h_2(String transportName, Object payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
