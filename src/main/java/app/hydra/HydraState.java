/*
 * Shares one instance and a volatile initialized flag across threads.
 */
package app.hydra;

public class HydraState {

    public static final HydraState INSTANCE = new HydraState();

    public static volatile boolean initialized;

}
