package unified.sdk.vpn.errors;

import java.util.Map;

/**
 * An error with the metadata of the attempt that failed.
 */
public class ErrorResponse extends VpnException {
    /**
     * Keys read in tests: server_protocol, partner_carrier and parent_caid.
     */
    public final Map<String, String> meta;

    public ErrorResponse(Map<String, String> meta, VpnException cause) {
        super(cause);
        this.meta = meta;
    }
}
