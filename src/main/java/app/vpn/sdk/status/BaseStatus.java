/*
 * Pairs a status code with its name, both fixed at construction.
 */
package app.vpn.sdk.status;

public class BaseStatus {
    public final int code;
    public final String name;

    public BaseStatus(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
