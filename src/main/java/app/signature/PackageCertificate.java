package app.signature;

/** The signing certificate of a package. */
public final class PackageCertificate extends ByteArrayCertificate {

    public PackageCertificate(byte[] bytes) {
        super(bytes);
    }
}
