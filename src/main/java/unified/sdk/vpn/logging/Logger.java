package unified.sdk.vpn.logging;

/**
 * The same logger under the name the credentials code imports.
 */
public class Logger extends app.vpn.sdk.logging.Logger {

    /**
     * Adds nothing; tag and output work as in the base Logger.
     */
    public Logger(String tag) {
        super(tag);
    }
}
