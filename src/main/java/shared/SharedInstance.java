package shared;

/**
 * The shared UTF-8 helper of the flat buffers, made on first use.
 */
public final class SharedInstance {
    public static SharedInstance instance;
    public final int variant;

    public SharedInstance(int variant) {
        this.variant = variant;
    }
}
