package com.anchorfree.vpnsdk.reconnect;

import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;

/**
 * Stand-in for the maker's VPN start arguments: the reason of the start, the virtual location
 * and the app policy, made through the builder u782.
 */
public class VpnStartArguments {
    public final String ᎆ;
    public final String Ṵ;
    public final AppPolicy appPolicy;

    public VpnStartArguments(String reason, String virtualLocation, AppPolicy appPolicy) {
        this.ᎆ = reason;
        this.Ṵ = virtualLocation;
        this.appPolicy = appPolicy;
    }

    public static u782 ᗪ() {
        return new u782();
    }

    public static class u782 {
        public AppPolicy ὖ;
        public String ނ;
        public String ᗪ;

        public VpnStartArguments ᗪ() {
            return new VpnStartArguments(ނ, ᗪ, ὖ);
        }
    }
}
