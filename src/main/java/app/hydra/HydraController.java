package app.hydra;

import app.vpn.sdk.logging.Logger;

/**
 * Holds the configuration handed to the native start and whether the tunnel was started.
 */
public class HydraController {
    public static final Logger LOGGER = new Logger("HydraController");

    public final String configuration;
    /**
     * Stays false until something sets it; the test expects true after HydraStartTask runs.
     */
    public boolean started;

    public HydraController(String configuration) {
        this.configuration = configuration;
    }

    public void reportEvent(String event) {
        LOGGER.debug(event);
    }
}
