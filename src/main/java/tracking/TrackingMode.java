package tracking;

import se.cyrono.minkarta.R;

/**
 * How the camera follows the user's location. The GPS button steps through the modes in order;
 * the stored preference "trackuser" is the ordinal.
 */
public enum TrackingMode {
    TRACKING_OFF(R.drawable.ic_gps_off),
    FOLLOW(R.drawable.ic_gps_follow),
    FOLLOW_WITH_HEADING(R.drawable.ic_gps_heading);

    private final int icon;

    TrackingMode(int icon) {
        this.icon = icon;
    }

    public int iconResource() {
        return icon;
    }

    /** The GPS button shows as selected while the user is tracked. */
    public boolean isSelected() {
        return this != TRACKING_OFF;
    }

    public TrackingMode next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
