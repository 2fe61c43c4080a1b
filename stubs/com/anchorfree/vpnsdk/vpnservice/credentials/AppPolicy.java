package com.anchorfree.vpnsdk.vpnservice.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's app policy: which apps' traffic goes through the VPN, by package
 * name; an empty list means every app.
 */
public class AppPolicy implements Parcelable {
    public static final Creator<AppPolicy> CREATOR = new Creator<AppPolicy>() {
        @Override
        public AppPolicy createFromParcel(Parcel in) {
            return new AppPolicy(in.createStringArrayList());
        }

        @Override
        public AppPolicy[] newArray(int size) {
            return new AppPolicy[size];
        }
    };

    public final List<String> apps;

    public AppPolicy(List<String> apps) {
        this.apps = apps;
    }

    /**
     * The default policy: every app.
     */
    public static AppPolicy ᗪ() {
        return new AppPolicy(new ArrayList<>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(apps);
    }
}
