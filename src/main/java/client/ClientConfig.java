package client;

/** The settings of a configured client. */
public final class ClientConfig {
}
