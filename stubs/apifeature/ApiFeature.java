// Stand-in for a Play services API feature descriptor (play-services-base).
package apifeature;

public final class ApiFeature {
}
