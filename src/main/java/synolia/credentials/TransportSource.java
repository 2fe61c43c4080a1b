/*
 * Pairs a transport's info with the credentials source that serves it; the transport loader yields
 * it and SwitchableCredentialsSource reads both fields.
 */
package synolia.credentials;

import unified.sdk.core.TransportInfo;
import unified.sdk.vpn.service.credentials.CredentialsSource;

public class TransportSource {

    public final TransportInfo transportInfo;
    public final CredentialsSource source;

    public TransportSource(TransportInfo transportInfo, CredentialsSource source) {
        this.transportInfo = transportInfo;
        this.source = source;
    }
}
