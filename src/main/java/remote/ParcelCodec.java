package remote;

/**
 * The parcel format version of the maps client's binder calls.
 */
public final class ParcelCodec {
    public static final int version = 0;

    private ParcelCodec() {}
}
