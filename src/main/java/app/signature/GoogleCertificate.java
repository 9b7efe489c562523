/*
 * Certificate base class whose equality is decided first by a stored hash of its 25 constructor
 * bytes and then by a full comparison of the bytes that subclasses return from
 * getCertificateBytes.
 */
package app.signature;

import android.os.RemoteException;
import android.util.Log;

import certs.CertificateBinder;
import certs.RemoteCertificate;
import wrappers.ValueWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class GoogleCertificate extends CertificateBinder {
    public final int bytesHash;

    /**
     * Input must be exactly 25 bytes, or IllegalArgumentException is thrown; only the hash of the
     * bytes is kept.
     */
    public GoogleCertificate(byte[] bArr) {
        if (bArr.length != 25) {
            throw new IllegalArgumentException();
        }
        this.bytesHash = Arrays.hashCode(bArr);
    }

    /**
     * Maps each character to one byte; ISO-8859-1 is supported on every Java platform, so the
     * assertion is not expected to be reached.
     */
    public static byte[] toIso88591Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof RemoteCertificate)) {
            try {
                // Nothing below throws RemoteException; this keeps the handler valid for the compiler.
                if (false) {
                    throw new RemoteException();
                }
                RemoteCertificate other = (RemoteCertificate) obj;
                // Unequal hashes reject a match cheaply, before the byte arrays are fetched and
                // compared.
                if (((GoogleCertificate) other).bytesHash != this.bytesHash) {
                    return false;
                }
                byte[] otherBytes = ((GoogleCertificate) other).getCertificateBytes();
                byte[] unwrapped = (byte[]) ValueWrapper.unwrap(new ValueWrapper(otherBytes));
                return Arrays.equals(getCertificateBytes(), unwrapped);
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    public abstract byte[] getCertificateBytes();

    /**
     * Consistent with equals, since equal certificates share bytesHash.
     */
    @Override
    public final int hashCode() {
        return this.bytesHash;
    }
}
