package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's VPN states; a Parcel carries one as its ordinal.
 */
public enum VPNState {
    IDLE, CONNECTING, CONNECTED, PAUSED, DISCONNECTING, ERROR;

    public static final Parcelable.Creator<VPNState> CREATOR = new Parcelable.Creator<VPNState>() {
        @Override
        public VPNState createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public VPNState[] newArray(int size) {
            return new VPNState[size];
        }
    };
}
