package com.anchorfree.vpnsdk.vpnservice.credentials;

import android.os.Bundle;

/**
 * Stand-in for the maker's credentials response: the transport's configuration, the extras
 * handed back to the VPN service, and the tracking metadata.
 */
public class CredentialsResponse {
    public final Bundle 㒅 = new Bundle();
    public final Bundle ᇶ = new Bundle();
    public final String Ք;

    public CredentialsResponse(String config) {
        this.Ք = config;
    }
}
