/*
 * Contract that each transport's credentials source fulfils, answering either by blocking in get
 * or through load's callback, and keeping the last start parameters.
 */
package unified.sdk.vpn.service.credentials;

import android.os.Bundle;

import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.userprocess.ConnectionAttemptId;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;

import unified.sdk.vpn.callbacks.Callback;

/**
 * Gives the credentials that a VPN start needs, and keeps the last start parameters.
 */
public interface CredentialsSource {

    /**
     * Blocking form, which may throw InterruptedException while it waits.
     */
    CredentialsResponse get(String caid, ConnectionAttemptId attemptId, Bundle extras) throws InterruptedException;

    void load(String caid, ConnectionAttemptId attemptId, Bundle extras, Callback<CredentialsResponse> listener);

    VpnStartArguments loadStartParams();

    void storeStartParams(VpnStartArguments params);

    void preloadCredentials(String caid, Bundle extras);
}
