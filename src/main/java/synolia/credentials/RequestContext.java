/*
 * Carries one credentials request's values in final fields that the constructor sets once, so
 * later steps can pass the whole request as a single object.
 */
package synolia.credentials;

import android.os.Bundle;

import com.anchorfree.vpnsdk.userprocess.ConnectionAttemptId;

import unified.sdk.core.StartRequest;
import unified.sdk.vpn.service.credentials.CredentialsSource;

/**
 * One credentials request once its transport is resolved.
 */
public class RequestContext {
    public final CredentialsSource source;
    public final String caid;
    public final ConnectionAttemptId attemptId;
    public final String parentCaid;
    public final String serverProtocol;
    public final StartRequest request;
    /**
     * The start extras as the request received them.
     */
    public final Bundle bundle;
    /**
     * The resolved transport's info and credentials source, as the transport loader produced them.
     */
    public final TransportSource transportSource;

    public RequestContext(CredentialsSource source, String caid, ConnectionAttemptId attemptId, String parentCaid,
                          String serverProtocol, StartRequest request, Bundle bundle, TransportSource transportSource) {
        this.source = source;
        this.caid = caid;
        this.attemptId = attemptId;
        this.parentCaid = parentCaid;
        this.serverProtocol = serverProtocol;
        this.request = request;
        this.bundle = bundle;
        this.transportSource = transportSource;
    }
}
