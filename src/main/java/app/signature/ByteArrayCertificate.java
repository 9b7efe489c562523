/*
 * A certificate backed by a byte array.
 */
package app.signature;

/** A certificate of known bytes. */
public class ByteArrayCertificate extends GoogleCertificate {
    public final byte[] bytes;

    public ByteArrayCertificate(byte[] bytes) {
        // The superclass gets a copy of the first 25 bytes; getCertificateBytes returns the whole
        // array.
        super(java.util.Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public byte[] getCertificateBytes() {
        return bytes;
    }
}
