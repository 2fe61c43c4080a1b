package com.anchorfree.sdk.exceptions;

import unified.sdk.vpn.errors.VpnException;

/**
 * Stand-in for the maker's error for a transport that can't be loaded.
 */
public class InvalidTransportException extends VpnException {

    public InvalidTransportException() {
        super("Invalid transport");
    }
}
