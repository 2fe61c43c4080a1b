/*
 * Builds a switching credentials source over a loader that wraps any transport name in an example
 * source. Then, for each of two transports, it puts a JSON start request into fresh extras, loads
 * credentials and prints the outcome. Each load blocks on a future that the callback completes, so
 * the lines print in transport order.
 */
package synolia.credentials;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.userprocess.ConnectionAttemptId;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.vpn.sdk.config.session.SessionConfig;
import unified.sdk.core.Config;
import unified.sdk.core.Scheduler;
import unified.sdk.core.SessionTracker;
import unified.sdk.core.StartRequest;
import unified.sdk.core.Storage;
import unified.sdk.core.TransportInfo;
import unified.sdk.tasks.Task;
import unified.sdk.vpn.SimpleValidatorFactory;
import unified.sdk.vpn.callbacks.Callback;
import unified.sdk.vpn.errors.VpnException;
import unified.sdk.vpn.service.credentials.CredentialsSource;

/**
 * Loads credentials for a start request on each of two transports, and prints what comes back.
 * Run it with: mvn -B test -Dtest=CredentialsExample
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialsExample {

    /**
     * A transport's credentials source: hands out a configuration naming its transport.
     */
    static class ExampleTransport implements CredentialsSource {
        final String name;

        ExampleTransport(String name) {
            this.name = name;
        }

        @Override
        public CredentialsResponse get(String caid, ConnectionAttemptId attemptId, Bundle extras) {
            // Builds the answer from the transport's name and the caid, so caid attempt-hydra on
            // hydra gives "hydra config for attempt-hydra".
            return new CredentialsResponse(name + " config for " + caid);
        }

        @Override
        public void load(String caid, ConnectionAttemptId attemptId, Bundle extras, Callback<CredentialsResponse> listener) {
            // Answers on the calling thread with get's result.
            listener.onSuccess(get(caid, attemptId, extras));
        }

        @Override
        public VpnStartArguments loadStartParams() {
            // No start parameters are kept; storeStartParams and preloadCredentials likewise do
            // nothing.
            return null;
        }

        @Override
        public void storeStartParams(VpnStartArguments params) {
        }

        @Override
        public void preloadCredentials(String caid, Bundle extras) {
        }
    }

    @Test
    public void run() throws Exception {
        // The same Gson instance goes to the source and to SessionTracker, so the request is
        // encoded the way it will be decoded.
        Gson gson = SwitchableCredentialsSource.createGson();
        Storage storage = new Storage(RuntimeEnvironment.getApplication().getSharedPreferences("example", Context.MODE_PRIVATE));
        // The loader never fails, whatever the name, and wraps each transport in its own example
        // source.
        TransportLoader loader = (transport, clientInfo, config) ->
                Task.succeeded(new TransportSource(new TransportInfo(transport), new ExampleTransport(transport)));
        // The spec list is empty, so no validator can refuse either start.
        SwitchableCredentialsSource source = new SwitchableCredentialsSource(gson, storage,
                new Scheduler(Executors.newSingleThreadExecutor(), new ArrayList<>()), new SessionTracker(gson),
                new SimpleValidatorFactory(), loader, new Config());

        for (String transport : new String[]{"hydra", "openvpn"}) {
            Bundle extras = new Bundle();
            // Neither reconnect nor restart is set on this request.
            StartRequest request = new StartRequest(new SessionConfig(transport, "session-1", "m_ui"), new ClientInfo("example-carrier"), false, false);
            // The request travels as JSON under the key that SessionTracker parses it from.
            extras.putString(SessionTracker.EXTRA_START_REQUEST, gson.toJson(request));
            CompletableFuture<String> answer = new CompletableFuture<>();
            // Each transport gets its own caid, so the two loads are separate attempts.
            String caid = "attempt-" + transport;
            source.load(caid, new ConnectionAttemptId(caid), extras, new Callback<CredentialsResponse>() {
                @Override
                public void onSuccess(CredentialsResponse result) {
                    // Joins three of the response's fields, including the transport entry of its
                    // extras, into one line.
                    answer.complete(result.Ք + "; metadata " + result.ᇶ + "; transport " + result.㒅.getString("extra:transportid"));
                }

                @Override
                public void onError(VpnException error) {
                    answer.complete("error: " + error);
                }
            });
            // Waits at most five seconds; a timeout throws TimeoutException and fails the run.
            System.out.println(transport + ": " + answer.get(5, TimeUnit.SECONDS));
        }
    }
}
