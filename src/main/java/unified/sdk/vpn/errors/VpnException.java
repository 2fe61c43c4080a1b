/*
 * Checked exception for VPN failures; cast returns an existing VpnException as is and wraps any
 * other throwable once.
 */
package unified.sdk.vpn.errors;

public class VpnException extends Exception {

    public VpnException(String message) {
        super(message);
    }

    public VpnException(Throwable cause) {
        super(cause);
    }

    public static VpnException cast(Throwable e) {
        return e instanceof VpnException ? (VpnException) e : new VpnException(e);
    }
}
