package certs;

/** The binder side of a certificate. */
public abstract class CertificateBinder implements RemoteCertificate {
}
