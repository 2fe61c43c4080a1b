package unified.sdk.core;

import com.anchorfree.partner.api.ClientInfo;

import app.vpn.sdk.config.session.SessionConfig;

/**
 * What a VPN start asks for: the session's parameters and the client that starts it.
 */
public class StartRequest {
    public final SessionConfig params;
    public final ClientInfo clientInfo;
    public final boolean reconnect;
    public final boolean restart;

    /**
     * Fields are final, so a changed request is a new object; tests carry it through Gson as JSON
     * in the extras.
     */
    public StartRequest(SessionConfig params, ClientInfo clientInfo, boolean reconnect, boolean restart) {
        this.params = params;
        this.clientInfo = clientInfo;
        this.reconnect = reconnect;
        this.restart = restart;
    }
}
