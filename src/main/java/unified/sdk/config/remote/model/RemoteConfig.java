package unified.sdk.config.remote.model;

import java.io.Serializable;

/**
 * The remote configuration handed to a transport source in the start extras.
 */
public class RemoteConfig implements Serializable {
}
