/*
 * Status type whose code and name go unchanged to BaseStatus.
 */
package app.hydra;

import app.vpn.sdk.status.BaseStatus;

public class HydraStatus extends BaseStatus {
    public HydraStatus(int code, String name) {
        super(code, name);
    }
}
