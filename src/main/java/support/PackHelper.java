package support;

/** Helper of the asset-pack code. */
public final class PackHelper {
}
