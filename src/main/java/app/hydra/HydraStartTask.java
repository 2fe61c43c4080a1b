/*
 * Runnable that starts Hydra natively with the owner's configuration, the region and the
 * credentials, then marks the owning controller as started.
 */
package app.hydra;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import app.vpn.sdk.logging.Logger;

/**
 * HydraStartTask Runs an initial Hydra startup
 */
public class HydraStartTask implements Runnable {
    public final HydraController owner;
    public final String region;
    public final Credentials credentials;


    @Override
    public void run() {
        Logger.output.log(HydraController.LOGGER.tag, "startHydra: AFHydra.NativeA");
        owner.reportEvent("Called start");
        // NativeCLC runs before NativeA on every start.
        AFHydra.NativeCLC();
        AFHydra.NativeA(owner, region, true, false, false, owner.configuration, credentials.ℽ);
        // Set only after NativeA returns, so if that call throws, started is not set.
        owner.started = true;
    }

    public HydraStartTask(HydraController owner, String region, Credentials credentials) {
        this.owner = owner;
        this.region = region;
        this.credentials = credentials;
    }
}
