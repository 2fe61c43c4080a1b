package com.anchorfree.sdk;

import com.anchorfree.partner.api.ClientInfo;

import unified.sdk.config.remote.model.RemoteConfig;
import unified.sdk.tasks.Task;

/**
 * Plain stand-in for the maker's remote config loader: the remote config server can't be had,
 * so it gives an empty config for its client, whatever the age allowed.
 */
public class RemoteConfigLoader {
    public final ClientInfo clientInfo;

    public RemoteConfigLoader(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public Task<RemoteConfig> ᇶ(long maxAge) {
        return Task.succeeded(new RemoteConfig());
    }
}
