package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's connection status: the protocol in use and the server's address.
 */
public class ConnectionStatus implements Parcelable {
    public static final Creator<ConnectionStatus> CREATOR = new Creator<ConnectionStatus>() {
        @Override
        public ConnectionStatus createFromParcel(Parcel in) {
            return new ConnectionStatus(in.readString(), in.readString());
        }

        @Override
        public ConnectionStatus[] newArray(int size) {
            return new ConnectionStatus[size];
        }
    };

    public final String protocol;
    public final String server;

    public ConnectionStatus(String protocol, String server) {
        this.protocol = protocol;
        this.server = server;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(protocol);
        dest.writeString(server);
    }
}
