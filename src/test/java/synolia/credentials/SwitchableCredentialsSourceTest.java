/*
 * Tests the switching credentials source over a fake hydra source and a loader that fails for any
 * other transport name. Helpers build extras holding a JSON start request plus a transport id, and
 * turn the callback-based load into a blocking call. The tests cover metadata and request
 * rewriting on load, each error path, get and preload, start parameter storage, patcher creation
 * from a class spec, and Gson's handling of Bundle. The scheduler uses the direct executor, which
 * runs work on the calling thread.
 */
package synolia.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.RemoteConfigLoader;
import com.anchorfree.sdk.exceptions.InvalidTransportException;
import com.anchorfree.toolkit.clz.ClassSpec;
import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.userprocess.ConnectionAttemptId;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.vpn.sdk.config.session.SessionConfig;
import unified.sdk.config.remote.model.RemoteConfig;
import unified.sdk.core.Config;
import unified.sdk.core.Patcher;
import unified.sdk.core.Scheduler;
import unified.sdk.core.SessionTracker;
import unified.sdk.core.StartRequest;
import unified.sdk.core.Storage;
import unified.sdk.core.TransportInfo;
import unified.sdk.core.locator.ServiceLocator;
import unified.sdk.tasks.Task;
import unified.sdk.vpn.SimpleValidatorFactory;
import unified.sdk.vpn.StartValidator;
import unified.sdk.vpn.callbacks.Callback;
import unified.sdk.vpn.errors.ErrorResponse;
import unified.sdk.vpn.errors.VpnException;
import unified.sdk.vpn.service.credentials.CredentialsSource;

@RunWith(RobolectricTestRunner.class)
public class SwitchableCredentialsSourceTest {

    /**
     * A transport's own credentials source: answers with its name, or with its error when set.
     */
    static class FakeSource implements CredentialsSource {
        final String name;
        /**
         * When set, each later load reports this error instead of a response.
         */
        VpnException error;
        /**
         * Records load and preload calls in order, as "load caid" or "preload caid", so tests can
         * prove whether the source was reached.
         */
        final List<String> calls = new ArrayList<>();

        FakeSource(String name) {
            this.name = name;
        }

        @Override
        public CredentialsResponse get(String caid, ConnectionAttemptId attemptId, Bundle extras) {
            // get answers without recording a call, so only load and preload ever show in calls.
            return new CredentialsResponse(name);
        }

        @Override
        public void load(String caid, ConnectionAttemptId attemptId, Bundle extras, Callback<CredentialsResponse> listener) {
            calls.add("load " + caid);
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onSuccess(new CredentialsResponse(name));
            }
        }

        @Override
        public VpnStartArguments loadStartParams() {
            return null;
        }

        @Override
        public void storeStartParams(VpnStartArguments params) {
        }

        @Override
        public void preloadCredentials(String caid, Bundle extras) {
            calls.add("preload " + caid);
        }
    }

    /**
     * Refuses every start with a message naming the caid; it is public with a no-argument
     * constructor so the reflective validator factory can make it.
     */
    public static class Refuse implements StartValidator {
        @Override
        public void validate(String caid, boolean reconnect, StartRequest request) throws Exception {
            throw new VpnException("refused " + caid);
        }
    }

    /**
     * Has the Context constructor that createPatcher builds through, so the test can check a
     * successful creation.
     */
    public static class TestPatcher implements Patcher {
        public TestPatcher(Context context) {
        }
    }

    /**
     * Shared Gson, so requests and bundles built by the tests are encoded the way the source reads
     * them.
     */
    final Gson gson = SwitchableCredentialsSource.createGson();
    final Storage storage = new Storage(RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE));
    final FakeSource hydra = new FakeSource("hydra");
    /**
     * The scheduler holds this very list, so a test can add or clear validator specs after the
     * source is built.
     */
    final List<ClassSpec> validators = new ArrayList<>();
    /**
     * The loader resolves only the name hydra, to the shared fake; any other name yields a failed
     * task with an IllegalArgumentException, which the tests then see as an
     * InvalidTransportException cause.
     */
    final SwitchableCredentialsSource source = new SwitchableCredentialsSource(gson, storage,
            new Scheduler(Task.DIRECT_EXECUTOR, validators), new SessionTracker(gson), new SimpleValidatorFactory(),
            (transport, clientInfo, config) -> "hydra".equals(transport)
                    ? Task.succeeded(new TransportSource(new TransportInfo(transport), hydra))
                    : Task.failed(new IllegalArgumentException(transport)),
            new Config());

    Bundle extras(String transport, String sessionId, boolean reconnect) {
        Bundle extras = new Bundle();
        // Carrier is always "carrier" and restart is always false; the caller chooses reconnect.
        StartRequest request = new StartRequest(new SessionConfig(transport, sessionId, "m_ui"), new ClientInfo("carrier"), reconnect, false);
        extras.putString(SessionTracker.EXTRA_START_REQUEST, gson.toJson(request));
        // The transport id lets the source name the protocol even without a request: caid-4 below
        // gets server_protocol hydra from it alone.
        extras.putString("extra:transportid", transport);
        return extras;
    }

    /**
     * Turns the callback into a return value, the response on success or the VpnException on
     * error, so callers cast to what they expect; it waits at most five seconds.
     */
    Object load(String caid, Bundle extras) throws Exception {
        CompletableFuture<Object> outcome = new CompletableFuture<>();
        source.load(caid, new ConnectionAttemptId(caid), extras, new Callback<CredentialsResponse>() {
            @Override
            public void onSuccess(CredentialsResponse result) {
                outcome.complete(result);
            }

            @Override
            public void onError(VpnException error) {
                outcome.complete(error);
            }
        });
        return outcome.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void loadAddsRequestTransportAndMetadata() throws Exception {
        // First attempt of this session: the answer comes from the hydra fake, the request and
        // transport id are written into the response, and the metadata has no parent caid.
        CredentialsResponse first = (CredentialsResponse) load("caid-1", extras("hydra", "session", false));
        assertEquals("hydra", first.Ք);
        StartRequest request = gson.fromJson(first.㒅.getString("key:transport:factories"), StartRequest.class);
        assertEquals("hydra", request.params.getTransport());
        assertEquals("hydra", gson.fromJson(first.㒅.getString("extra:transportid"), TransportInfo.class).name);
        assertEquals("hydra", first.ᇶ.getString("server_protocol"));
        assertEquals("carrier", first.ᇶ.getString("partner_carrier"));
        assertFalse(first.ᇶ.containsKey("parent_caid"));
        // The chosen transport is remembered in storage under its last-transport key.
        assertEquals("hydra", storage.getString("synolia:creds:transport:last", null));

        // The locator is a process-wide singleton, so this registration outlives the test; it lets
        // the reconnect load below put a RemoteConfig into the caller's own extras.
        ServiceLocator.getInstance().register(RemoteConfigLoader.class, arguments -> new RemoteConfigLoader((ClientInfo) arguments.get("client")));
        Bundle extras = extras("hydra", "session", true);
        CredentialsResponse second = (CredentialsResponse) load("caid-2", extras);
        // Same session as caid-1, so caid-1 becomes the parent, and the rewritten request carries
        // a_reconnect.
        assertEquals("caid-1", second.ᇶ.getString("parent_caid"));
        assertTrue(extras.getSerializable("extra:remote:config") instanceof RemoteConfig);
        assertTrue(second.㒅.getString("key:transport:factories").contains("a_reconnect"));
    }

    @Test
    public void loadErrorsReachListener() throws Exception {
        // An unknown transport fails in the loader; the error reaching the listener wraps an
        // InvalidTransportException and still carries server_protocol and partner_carrier.
        ErrorResponse unknown = (ErrorResponse) load("caid-1", extras("nope", "session", false));
        assertTrue(unknown.getCause() instanceof InvalidTransportException);
        assertEquals("nope", unknown.meta.get("server_protocol"));
        assertEquals("carrier", unknown.meta.get("partner_carrier"));

        // A refusing validator stops the start before the fake is asked, so its calls stay empty.
        validators.add(new ClassSpec<>(Refuse.class.getName()));
        VpnException refused = (VpnException) load("caid-2", extras("hydra", "other", false));
        assertEquals("refused caid-2", refused.getMessage());
        assertTrue(hydra.calls.isEmpty());
        // Clearing the shared list lets the remaining loads in this test run without validation.
        validators.clear();

        // The transport's own error arrives as the cause, unwrapped, and the parent is caid-2
        // because session "other" was last tried with caid-2, even though that attempt was
        // refused.
        hydra.error = new VpnException("no credentials");
        ErrorResponse own = (ErrorResponse) load("caid-3", extras("hydra", "other", false));
        assertSame(hydra.error, own.getCause());
        assertEquals("caid-2", own.meta.get("parent_caid"));
        assertEquals("hydra", own.meta.get("server_protocol"));

        // Without a start request the load fails, yet the transport id still gives
        // server_protocol, and partner_carrier falls back to an empty string.
        Bundle noRequest = new Bundle();
        noRequest.putString("extra:transportid", "hydra");
        ErrorResponse missing = (ErrorResponse) load("caid-4", noRequest);
        assertEquals("hydra", missing.meta.get("server_protocol"));
        assertEquals("", missing.meta.get("partner_carrier"));
    }

    @Test
    public void getAndPreloadAskTheRequestedTransport() throws Exception {
        // get returns the fake's answer for hydra and null, rather than throwing, when the
        // transport can't be loaded.
        assertEquals("hydra", source.get("caid", new ConnectionAttemptId("caid"), extras("hydra", "s", false)).Ք);
        assertNull(source.get("caid", new ConnectionAttemptId("caid"), extras("nope", "s", false)));

        // Preloading an unknown transport is skipped without error, so only the hydra preload
        // reaches the fake.
        source.preloadCredentials("caid", extras("hydra", "s", false));
        source.preloadCredentials("caid", extras("nope", "s", false));
        assertEquals(Collections.singletonList("preload caid"), hydra.calls);
    }

    @Test
    public void startParamsRoundTripAndFallBackToDefaults() {
        // Storing null afterwards leaves the earlier parameters in place, as the load below shows.
        source.storeStartParams(new VpnStartArguments("m_tray", "de", new AppPolicy(Collections.singletonList("org.example"))));
        source.storeStartParams(null);
        VpnStartArguments loaded = source.loadStartParams();
        assertEquals("m_tray", loaded.ᎆ);
        assertEquals("de", loaded.Ṵ);
        assertEquals(Collections.singletonList("org.example"), loaded.appPolicy.apps);

        // A stored empty JSON object loads with defaults filled in: m_ui, an empty string and an
        // empty app list.
        storage.edit().putString("key:last_start_params", "{}").apply();
        VpnStartArguments defaults = source.loadStartParams();
        assertEquals("m_ui", defaults.ᎆ);
        assertEquals("", defaults.Ṵ);
        assertTrue(defaults.appPolicy.apps.isEmpty());
    }

    @Test
    public void createPatcherFromSpec() {
        Context context = RuntimeEnvironment.getApplication();
        // createPatcher returns null instead of throwing, both for a null spec and for a class
        // that isn't a Patcher.
        assertTrue(SwitchableCredentialsSource.createPatcher(context, new ClassSpec<>(TestPatcher.class.getName())) instanceof TestPatcher);
        assertNull(SwitchableCredentialsSource.createPatcher(context, null));
        assertNull(SwitchableCredentialsSource.createPatcher(context, new ClassSpec<>(String.class.getName())));
    }

    @Test
    public void gsonRoundTripsBundle() {
        Bundle nested = new Bundle();
        // 1L << 40 is 1099511627776, past the int range, so the nested long checks that the value
        // isn't narrowed to an int.
        nested.putLong("big", 1L << 40);
        Bundle bundle = new Bundle();
        bundle.putString("name", "value");
        bundle.putInt("count", 3);
        bundle.putDouble("ratio", 0.5);
        bundle.putBoolean("on", true);
        bundle.putBundle("nested", nested);

        // The JSON round trip must keep each value's type: string, int, double, boolean and nested
        // bundle.
        Bundle back = gson.fromJson(gson.toJson(bundle), Bundle.class);
        assertEquals("value", back.getString("name"));
        assertEquals(3, back.getInt("count"));
        assertEquals(0.5, back.getDouble("ratio"), 0);
        assertTrue(back.getBoolean("on"));
        assertEquals(1L << 40, back.getBundle("nested").getLong("big"));
    }
}
