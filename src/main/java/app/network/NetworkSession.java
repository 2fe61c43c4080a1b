package app.network;

import app.vpn.sdk.config.session.SessionConfig;
import app.vpn.sdk.logging.Logger;

public class NetworkSession {

    /**
     * Keeps neither argument; it only reads the shared Logger output.
     */
    public NetworkSession(SessionConfig sessionConfig, NetworkMonitor networkMonitor) {
        Object o = Logger.output;
    }

}
