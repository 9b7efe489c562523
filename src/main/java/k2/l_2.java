package k2;

/**
 * An event payload in an encoding.
 */
public final class l_2 {
    public final Object encoding;
    public final byte[] bytes;

    public l_2(Object encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
