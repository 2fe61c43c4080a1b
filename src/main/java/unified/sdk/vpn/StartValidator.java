package unified.sdk.vpn;

import unified.sdk.core.StartRequest;

/**
 * Checks a VPN start; throws to refuse it.
 */
public interface StartValidator {
    /**
     * Any exception refuses the start; returning normally lets it go on.
     */
    void validate(String caid, boolean reconnect, StartRequest request) throws Exception;
}
