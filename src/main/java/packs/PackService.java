package packs;

/** The asset-pack service of a context. */
public final class PackService {
    public final android.content.Context context;

    public PackService(android.content.Context context) {
        this.context = context;
    }
}
