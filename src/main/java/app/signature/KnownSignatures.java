/*
 * Known certificates; only the first applies to non-system Play packages.
 */
package app.signature;

public abstract class KnownSignatures {
    public static final GoogleCertificate[] knownSignatures = {ViewingConditions.primaryCertificate, ViewingConditions.secondaryCertificate};
}
