package app.vpn.sdk.config.session;

/**
 * Parameters of one VPN session: the transport it runs on, its id and the reason it was started.
 */
public class SessionConfig {
    private final String transport;
    private final String sessionId;
    /**
     * The only field that can change after construction, through updateReason; transport and
     * session id stay fixed.
     */
    private String reason;

    public SessionConfig(String transport, String sessionId, String reason) {
        this.transport = transport;
        this.sessionId = sessionId;
        this.reason = reason;
    }

    public String getTransport() {
        return transport;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void updateReason(String reason) {
        this.reason = reason;
    }
}
