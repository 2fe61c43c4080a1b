package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Monitor built on NetworkCallback, which needs API 21.
 */
@TargetApi(21)
public class ModernNetworkMonitor implements NetworkMonitor {

    /**
     * Construct a new Monitor.
     *
     * @param ctx the context passed in by the caller; not used.
     */
    public ModernNetworkMonitor(Context ctx) {

        // The callback is created but never registered with a ConnectivityManager.
        new ModernNetworkCallback();
    }


    /**
     * Static so it holds no reference to the enclosing monitor.
     */
    @TargetApi(21)
    public static class ModernNetworkCallback extends ConnectivityManager.NetworkCallback {

        /**
         * Empty handler; network gains have no effect.
         */
        @Override
        public void onAvailable(Network network) {
        }


        /**
         * Empty handler; network losses have no effect.
         */
        @Override
        public void onLost(Network network) {
        }
    }
}
