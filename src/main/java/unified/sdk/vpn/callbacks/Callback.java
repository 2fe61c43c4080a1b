/*
 * Receives an asynchronous outcome: the result through onSuccess, or a VpnException through
 * onError.
 */
package unified.sdk.vpn.callbacks;

import unified.sdk.vpn.errors.VpnException;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(VpnException error);
}
