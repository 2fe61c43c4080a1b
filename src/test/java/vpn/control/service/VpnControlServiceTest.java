/*
 * Checks, under Robolectric, that calls made on a VpnControlProxy reach the VpnControlStub it
 * wraps with their arguments intact, and that replies, return values and exceptions come back to
 * the caller. RecordingService is the stub end: its void methods and handleFileDescriptor append a
 * call record to a shared list, getters answer from fields the tests set, and a few methods return
 * fixed or computed values. Each test drives the proxy held in client, then compares the recorded
 * calls or the replies. JUnit creates a new instance per test, so every test starts with an empty
 * record and null fields.
 */
package vpn.control.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.anchorfree.vpnsdk.reconnect.NotificationData;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.TrafficStats;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vpn.control.service.VpnControlService.VpnControlStub;
import vpn.control.service.VpnControlService.VpnControlStub.VpnControlProxy;

/**
 * Robolectric supplies working Bundle, Binder and ParcelFileDescriptor behaviour on the JVM, which
 * these calls need.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnControlServiceTest {

    /**
     * The service side: records each call with its arguments and answers from its fields.
     */
    static class RecordingService extends VpnControlStub {
        /**
         * One entry per call, in call order, holding the method name and then the recorded
         * arguments; tests compare the whole list, so any extra or missing call fails them.
         */
        final List<List<Object>> calls = new ArrayList<>();
        /**
         * These reply fields stay null until a test sets them, which is how the tests check that
         * null replies come back as null.
         */
        VPNState state;
        TrafficStats traffic;
        ConnectionStatus status;
        Credentials credentials;
        String info;
        /**
         * What handleFileDescriptor returns; false by default.
         */
        boolean handled;

        void record(Object... call) {
            calls.add(Arrays.asList(call));
        }

        /**
         * Records the title and message rather than the object, since NotificationData defines no
         * equals and a whole-object comparison would fail on any other instance.
         */
        @Override public void showNotification(NotificationData data) { record("showNotification", data.title, data.message); }
        @Override public void stopVpn() { record("stopVpn"); }
        @Override public void stopService() { record("stopService"); }
        @Override public VPNState getState() { return state; }
        @Override public void addStateListener(StateListener listener) { record("addStateListener", listener); }
        @Override public void removeStateListener(StateListener listener) { record("removeStateListener", listener); }
        /**
         * Fixed answers let the plain-reply test check values without setting fields first.
         */
        @Override public long getElapsedTime() { return 42L; }
        @Override public void startVpn(String bundle, String method, AppPolicy policy, Bundle extras, ControlCallback callback) {
            // Policy and extras are null-checked because the second startVpn call passes null for
            // both; only the apps list and the "k" entry are kept, so the comparison rests on list
            // and String equality.
            record("startVpn", bundle, method, policy == null ? null : policy.apps, extras == null ? null : extras.getString("k"), callback);
        }
        @Override public void addTrafficListener(TrafficListener listener) { record("addTrafficListener", listener); }
        @Override public void removeTrafficListener(TrafficListener listener) { record("removeTrafficListener", listener); }
        @Override public TrafficStats getTrafficStats() { return traffic; }
        @Override public void addErrorListener(ErrorListener listener) { record("addErrorListener", listener); }
        @Override public void addConnectionListener(ConnectionListener listener) { record("addConnectionListener", listener); }
        @Override public void removeErrorListener(ErrorListener listener) { record("removeErrorListener", listener); }
        @Override public void removeConnectionListener(ConnectionListener listener) { record("removeConnectionListener", listener); }
        @Override public ConnectionStatus getConnectionStatus() { return status; }
        @Override public void registerClient(String packageName, ControlCallback callback) { record("registerClient", packageName, callback); }
        @Override public void unregisterClient(ControlCallback callback) { record("unregisterClient", callback); }
        /**
         * Returns the key length, so "abc" gives 3 and shows the argument arrived whole.
         */
        @Override public int lookupValue(String key) { return key.length(); }
        @Override public int getValue() { return 7; }
        @Override public void reset() { record("reset"); }
        @Override public void updateVpn(String first, String second, Bundle extras, ControlCallback callback) {
            // Reads extras without a null check; the only updateVpn call in these tests passes a
            // Bundle.
            record("updateVpn", first, second, extras.getString("k"), callback);
        }
        @Override public String getInfo() { return info; }
        @Override public Credentials getCredentials() { return credentials; }
        @Override public void sendCommand(int command, Bundle args) { record("sendCommand", command, args == null ? null : args.getString("k")); }
        @Override public void setValue(String key, String value) { record("setValue", key, value); }
        @Override public void refresh() { record("refresh"); }
        /**
         * Records only whether a descriptor arrived: true for an opened file, false for null.
         */
        @Override public boolean handleFileDescriptor(ParcelFileDescriptor descriptor) { record("handleFileDescriptor", descriptor != null); return handled; }
    }

    /**
     * An empty callback stub, used as a binder argument whose identity the tests check on arrival.
     */
    static class Callback extends ControlCallback.ControlCallbackStub {
    }

    final RecordingService service = new RecordingService();
    /**
     * Calls go through the proxy wrapped around service rather than straight to it, as they would
     * from a caller holding only the binder.
     */
    final VpnControlService client = new VpnControlProxy(service);

    @Test
    public void callsArriveWithTheirArguments() throws Exception {
        Callback callback = new Callback();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // A one-package policy and extras with "k" = "v"; the expected record is the list
        // ["org.example"] and "v".
        client.startVpn("b", "m", new AppPolicy(Collections.singletonList("org.example")), extras, callback);
        // Null policy and extras must arrive as null, not as an empty policy or Bundle.
        client.startVpn("b", "m", null, null, callback);
        client.updateVpn("f", "s", extras, callback);
        client.sendCommand(3, extras);
        client.setValue("key", "value");
        client.registerClient("org.example", callback);
        client.showNotification(new NotificationData("title", "text"));

        // Compares element by element in call order; the callback entries compare with Callback's
        // inherited equals.
        assertEquals(Arrays.asList(
                Arrays.asList("startVpn", "b", "m", Collections.singletonList("org.example"), "v", callback),
                Arrays.asList("startVpn", "b", "m", null, null, callback),
                Arrays.asList("updateVpn", "f", "s", "v", callback),
                Arrays.asList("sendCommand", 3, "v"),
                Arrays.asList("setValue", "key", "value"),
                Arrays.asList("registerClient", "org.example", callback),
                Arrays.asList("showNotification", "title", "text")), service.calls);
        // Index 5 is the registerClient record and index 2 its callback: assertSame requires the
        // very instance passed in, not a proxy to it.
        assertSame(callback, service.calls.get(5).get(2));
    }

    @Test
    public void parcelableRepliesComeBackWholeOrNull() {
        // No reply fields are set yet, so each getter must return null through the proxy.
        assertNull(client.getState());
        assertNull(client.getTrafficStats());
        assertNull(client.getConnectionStatus());
        assertNull(client.getCredentials());

        service.state = VPNState.CONNECTED;
        service.traffic = new TrafficStats(10, 20);
        service.status = new ConnectionStatus("hydra", "host");
        service.credentials = new Credentials("secret");
        assertEquals(VPNState.CONNECTED, client.getState());
        TrafficStats traffic = client.getTrafficStats();
        // The TrafficStats constructor stores sent in 㐩 and received in Ք, so (10, 20) must come
        // back as those two fields.
        assertArrayEquals(new long[]{10, 20}, new long[]{traffic.㐩, traffic.Ք});
        ConnectionStatus status = client.getConnectionStatus();
        assertEquals(Arrays.asList("hydra", "host"), Arrays.asList(status.protocol, status.server));
        // ℽ holds the single credential string passed to the Credentials constructor.
        assertEquals("secret", client.getCredentials().ℽ);
    }

    @Test
    public void plainRepliesComeBack() throws Exception {
        service.info = "info";
        assertEquals("info", client.getInfo());
        assertEquals(42L, client.getElapsedTime());
        // "abc" has length 3, the value lookupValue computes on the service side.
        assertEquals(3, client.lookupValue("abc"));
        assertEquals(7, client.getValue());

        // A temporary file gives a real descriptor to pass; it is opened read-only.
        File file = File.createTempFile("descriptor", null);
        service.handled = true;
        assertTrue(client.handleFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)));
        service.handled = false;
        // A null descriptor is recorded as false, and handled is false, so the reply is false.
        assertFalse(client.handleFileDescriptor(null));
        // Both calls are recorded, the opened descriptor as true and the null one as false.
        assertEquals(Arrays.asList(Arrays.asList("handleFileDescriptor", true), Arrays.asList("handleFileDescriptor", false)), service.calls);
    }

    @Test
    public void serviceExceptionReachesCaller() {
        // An anonymous RecordingService whose getInfo throws, to follow an exception from the
        // service to the caller.
        VpnControlService failing = new VpnControlProxy(new RecordingService() {
            @Override
            public String getInfo() {
                throw new IllegalStateException("down");
            }
        });
        // assertThrows returns the thrown exception, so both its type and its message "down" must
        // survive the trip through the proxy.
        assertEquals("down", assertThrows(IllegalStateException.class, failing::getInfo).getMessage());
    }

    @Test
    public void asInterfaceGivesLocalObjectOrProxy() {
        // A null binder gives no interface at all.
        assertNull(VpnControlStub.asInterface(null));
        // A stub passed in is returned as itself, so calls on it skip the proxy.
        assertSame(service, VpnControlStub.asInterface(service));
        Binder foreign = new Binder();
        // A plain Binder that is not a VpnControlStub gets wrapped, and asBinder on the wrapper
        // hands back that same Binder.
        assertSame(foreign, VpnControlStub.asInterface(foreign).asBinder());
        assertTrue(VpnControlStub.asInterface(foreign) instanceof VpnControlProxy);
        // The callback stub's asInterface makes the same choice and wraps the foreign Binder in
        // its own proxy type.
        assertTrue(ControlCallback.ControlCallbackStub.asInterface(foreign) instanceof ControlCallback.ControlCallbackStub.ControlCallbackProxy);
    }
}
