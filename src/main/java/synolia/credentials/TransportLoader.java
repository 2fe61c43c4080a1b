package synolia.credentials;

import com.anchorfree.partner.api.ClientInfo;

import unified.sdk.core.Config;
import unified.sdk.tasks.Task;

/**
 * Loads the credentials source of a transport by name; the library's caller hands it in.
 */
public interface TransportLoader {
    /**
     * The task holds the transport's source, or the reason it could not be loaded.
     */
    Task<TransportSource> loadTransport(String transport, ClientInfo clientInfo, Config config);
}
