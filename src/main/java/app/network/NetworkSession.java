/*
 * NetworkSession's constructor neither stores nor uses its arguments.
 */
package app.network;

import app.vpn.sdk.config.session.SessionConfig;

public class NetworkSession {

    /**
     * Keeps neither argument.
     */
    public NetworkSession(SessionConfig sessionConfig, NetworkMonitor networkMonitor) {
    }

}
