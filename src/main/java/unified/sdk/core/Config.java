package unified.sdk.core;

/**
 * The SDK configuration, handed through to the transport loader.
 */
public class Config {
}
