/*
 * Holds a transport's name, fixed when the object is built.
 */
package unified.sdk.core;

public class TransportInfo {
    public final String name;

    public TransportInfo(String name) {
        this.name = name;
    }
}
