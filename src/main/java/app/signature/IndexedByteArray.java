/*
 * Byte-array certificate that also records an integer index.
 */
package app.signature;

public final class IndexedByteArray extends ByteArrayCertificate {
    public final int index;

    public IndexedByteArray(int i, byte[] bArr) {
        super(bArr);
        this.index = i;
    }
}
