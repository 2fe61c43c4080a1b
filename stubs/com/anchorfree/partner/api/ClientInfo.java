package com.anchorfree.partner.api;

/**
 * Stand-in for the maker's partner client info: the carrier the client belongs to.
 */
public class ClientInfo {
    private final String carrierId;

    public ClientInfo(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierId() {
        return carrierId;
    }
}
