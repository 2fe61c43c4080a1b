package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's traffic counters: bytes sent and bytes received.
 */
public class TrafficStats {
    public static final Parcelable.Creator<TrafficStats> CREATOR = new Parcelable.Creator<TrafficStats>() {
        @Override
        public TrafficStats createFromParcel(Parcel in) {
            return new TrafficStats(in.readLong(), in.readLong());
        }

        @Override
        public TrafficStats[] newArray(int size) {
            return new TrafficStats[size];
        }
    };

    public final long 㐩;
    public final long Ք;

    public TrafficStats(long sent, long received) {
        this.㐩 = sent;
        this.Ք = received;
    }
}
