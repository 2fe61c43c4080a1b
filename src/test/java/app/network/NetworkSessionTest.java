/*
 * Checks that a network session can be built over both the legacy and the modern network monitor
 * with the same session config.
 */
package app.network;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.vpn.sdk.config.session.SessionConfig;

@RunWith(RobolectricTestRunner.class)
public class NetworkSessionTest {

    @Test
    public void opensSessionOnEitherMonitor() {
        // Robolectric supplies the application context that both monitors are built with.
        Context context = RuntimeEnvironment.getApplication();
        SessionConfig config = new SessionConfig("hydra", "session", "m_ui");
        assertNotNull(new NetworkSession(config, new LegacyNetworkMonitor(context)));
        assertNotNull(new NetworkSession(config, new ModernNetworkMonitor(context)));
    }
}
