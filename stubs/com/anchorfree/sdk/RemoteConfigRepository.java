package com.anchorfree.sdk;

/**
 * Stand-in for the maker's remote config repository: how old, in milliseconds, a cached config
 * may be on a reconnect.
 */
public class RemoteConfigRepository {
    public static final long Ք = 60 * 60 * 1000L;
}
