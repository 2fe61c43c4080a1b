package com.anchorfree.vpnsdk.userprocess;

/**
 * Stand-in for the maker's connection attempt id.
 */
public class ConnectionAttemptId {
    public final String 㐩;

    public ConnectionAttemptId(String id) {
        this.㐩 = id;
    }
}
