package app.network;

import android.annotation.TargetApi;
import android.content.Context;

/**
 * Connectivity lookup for API 23 and above.
 */
@TargetApi(23)
public class LegacyNetworkMonitor implements NetworkMonitor {
    /**
     * Construct a new Monitor.
     *
     * @param ctx the context from which connectivity services are fetched.
     */
    public LegacyNetworkMonitor(Context ctx) {


        // Needs a Context that can supply the connectivity system service.
        ctx.getSystemService(Context.CONNECTIVITY_SERVICE);


    }

}
