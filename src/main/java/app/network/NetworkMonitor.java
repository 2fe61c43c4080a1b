/*
 * Empty marker type implemented by both network monitor classes.
 */
package app.network;

public interface NetworkMonitor {
}
