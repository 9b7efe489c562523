package certs;

/** A certificate that may live in another process. */
public interface RemoteCertificate {
}
