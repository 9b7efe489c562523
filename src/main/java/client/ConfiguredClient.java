package client;

/** A client made from a context and its settings. */
public final class ConfiguredClient {
    public final android.content.Context context;
    public final ClientConfig config;

    public ConfiguredClient(android.content.Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
    }
}
