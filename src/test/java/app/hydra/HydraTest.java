/*
 * Tests the start task and the priority table: one run is checked by its log lines, the arguments
 * recorded for the native start, the clear count and the started flag.
 */
package app.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.vpn.sdk.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class HydraTest {

    @Test
    public void startTaskLogsAndHandsConfigurationToNativeStart() {
        List<String> log = new ArrayList<>();
        Logger.Output previous = Logger.output;
        // Logger.output is static and shared, so the test swaps in a list collector and restores
        // the previous output in finally, even when an assertion fails.
        Logger.output = (tag, message) -> log.add(tag + ": " + message);
        try {
            HydraController controller = new HydraController("{\"config\":1}");
            // The clear counter is static, so the test compares against its value from before the
            // run.
            int clears = AFHydra.clearCalls;
            new HydraStartTask(controller, "us", new Credentials("secret")).run();

            assertEquals(Arrays.asList("HydraController: startHydra: AFHydra.NativeA", "HydraController: Called start"), log);
            assertEquals(Arrays.asList(controller, "us", true, false, false, "{\"config\":1}", "secret"), AFHydra.lastStart);
            assertEquals(clears + 1, AFHydra.clearCalls);
            assertTrue(controller.started);
        } finally {
            Logger.output = previous;
        }
    }

    @Test
    public void priorityPutsStatus186FirstAndKeepsOthersInOrder() {
        List<Integer> statuses = new ArrayList<>(Arrays.asList(5, 3, 186, 7));
        // List.sort is stable, so 5, 3 and 7 keeping their given order shows the comparator ranks
        // them equal.
        statuses.sort(new HydraPriorityTable()::compareByPriority);
        assertEquals(Arrays.asList(186, 5, 3, 7), statuses);
    }
}
