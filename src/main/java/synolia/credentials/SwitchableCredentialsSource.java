/*
 * Supplies VPN credentials by handing each request to the credentials source of a transport,
 * chosen from the start request parsed out of the extras bundle. load parses the request, and
 * loadCredentials records the session's attempt and loads the transport. resolveTransport saves
 * the transport's name and fetches remote config, and newRequest builds a RequestContext.
 * validateSpecs then runs every scheduled spec validator before fetchCredentials asks the
 * transport's source and tags its response, and notifyListener reports the outcome. Transport and
 * credential errors are wrapped as ErrorResponse with parent caid, protocol and carrier metadata.
 * The last start params and the last transport name persist in Storage.
 */
package synolia.credentials;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.RemoteConfigLoader;
import com.anchorfree.sdk.RemoteConfigRepository;
import com.anchorfree.sdk.exceptions.InvalidTransportException;
import com.anchorfree.sdk.fireshield.FireshieldCategoryRule;
import com.anchorfree.sdk.gson.BundleTypeAdapterFactory;
import com.anchorfree.sdk.rules.TrafficRule;
import com.anchorfree.toolkit.clz.ClassSpec;
import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.userprocess.ConnectionAttemptId;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import common.checks.Guard;

import lombok.SneakyThrows;

import unified.sdk.config.remote.model.RemoteConfig;
import unified.sdk.core.Config;
import unified.sdk.core.Patcher;
import unified.sdk.core.Scheduler;
import unified.sdk.core.SessionTracker;
import unified.sdk.core.StartRequest;
import unified.sdk.core.Storage;
import unified.sdk.core.locator.ServiceLocator;
import unified.sdk.tasks.ResultFuture;
import unified.sdk.tasks.Task;
import unified.sdk.vpn.SimpleValidatorFactory;
import unified.sdk.vpn.callbacks.Callback;
import unified.sdk.vpn.errors.ErrorResponse;
import unified.sdk.vpn.errors.VpnException;
import unified.sdk.vpn.logging.Logger;
import unified.sdk.vpn.service.credentials.CredentialsSource;

public class SwitchableCredentialsSource implements CredentialsSource {

    public static final Logger LOG = new Logger("SwitchableCredentialsSource");
    /**
     * Static, so one thread is shared by all instances: spec validation and listener notification
     * from every request run one at a time, in submission order.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public final TransportLoader transportLoader;
    public final SimpleValidatorFactory validatorFactory;
    public final Scheduler scheduler;
    public final Storage storage;
    /**
     * Parses start requests from extras and holds the map from session id to latest connection
     * attempt that loadCredentials reads to find a parent attempt.
     */
    public final SessionTracker sessionStore;
    public final Gson gson;
    public final Config config;

    public SwitchableCredentialsSource(
            Gson gson,
            Storage storage,
            Scheduler scheduler,
            SessionTracker sessionTracker,
            SimpleValidatorFactory validatorFactory,
            TransportLoader transportLoader,
            Config config) {

        this.gson = gson;
        this.sessionStore = sessionTracker;
        this.storage = storage;
        this.validatorFactory = validatorFactory;
        this.transportLoader = transportLoader;
        this.scheduler = scheduler;
        this.config = config;
    }

    /**
     * Synchronous path that blocks until the transport is loaded, then delegates to its source;
     * returns null when no transport or source is resolved.
     */
    @Override
    public CredentialsResponse get(String caid, ConnectionAttemptId attemptId, Bundle extras)
            throws InterruptedException {
        StartRequest startRequest = sessionStore.parseRequest(extras);
        Task<TransportSource> loadTransportSourceTask = transportLoader.loadTransport(startRequest.params.getTransport(), startRequest.clientInfo, config);
        loadTransportSourceTask.await();
        TransportSource transportSource = loadTransportSourceTask.getResult();
        if (transportSource != null && transportSource.source != null) {
            return transportSource.source.get(caid, attemptId, extras);
        }
        return null;
    }

    @Override
    public void load(String caid, ConnectionAttemptId attemptId, Bundle extras,
                     Callback<CredentialsResponse> listener) {
        try {
            StartRequest start = sessionStore.parseRequest(extras);
            // A restart is handed to the validators as a reconnect.
            boolean reconnect = start.reconnect || start.restart;
            Task<RequestContext> context = loadCredentials(caid, attemptId, extras);
            // The context is transformed on the completing thread, while the listener is called
            // from the shared single-thread executor.
            context.transform(contextTask -> validateSpecs(caid, reconnect, start, contextTask), Task.DIRECT_EXECUTOR, null)
                    .then(task -> notifyListener(listener, task), executor, null);
        } catch (Throwable e) {
            // Errors thrown while starting the chain, such as parsing extras, reach the listener
            // at once, with an empty parent caid and carrier.
            LOG.error(e);
            listener.onError(createError(VpnException.cast(e), "", extras.getString("extra:transportid"), ""));
        }
    }

    /**
     * A failed validation short-circuits to a failed task with the same error; otherwise the
     * callback-style load of the transport's source is adapted to a Task through a ResultFuture.
     */
    public Task<CredentialsResponse> fetchCredentials(final Task<Object> specs, final RequestContext ctx) {
        if (specs.isFailed()) {
            return Task.failed(specs.getError());
        }
        ResultFuture<CredentialsResponse> completionSource = new ResultFuture<>();
        ctx.source.load(ctx.caid, ctx.attemptId, ctx.bundle, new Callback<CredentialsResponse>() {
            @Override
            public void onSuccess(CredentialsResponse result) {
                // The start request and the transport info are attached as JSON strings under
                // these keys.
                result.㒅.putString("key:transport:factories", gson.toJson(ctx.request));
                result.㒅.putString("extra:transportid", gson.toJson(ctx.transportSource.transportInfo));

                // The parent caid is added only when a previous attempt existed; protocol and
                // carrier are always added, matching the metadata createError builds for failures.
                if (!TextUtils.isEmpty(ctx.parentCaid)) {
                    result.ᇶ.putString("parent_caid", ctx.parentCaid);
                }
                result.ᇶ.putString("server_protocol", ctx.serverProtocol);
                result.ᇶ.putString("partner_carrier", ctx.request.clientInfo.getCarrierId());
                LOG.debug(result.Ք);
                completionSource.succeed(result);
            }

            @Override
            public void onError(VpnException error) {
                // Failures carry the same metadata as successful responses, so both outcomes can
                // be told apart by the same fields.
                ErrorResponse errorResponse = createError(error, ctx.parentCaid, ctx.serverProtocol, ctx.request.clientInfo.getCarrierId());
                LOG.error(error);
                completionSource.fail(errorResponse);
            }
        });
        return completionSource.task;
    }

    @Override
    public VpnStartArguments loadStartParams() {
        // A missing value yields "", which Gson parses to null, so when nothing was ever stored
        // this returns null.
        String json = storage.getString("key:last_start_params", "");
        VpnStartArguments params = gson.fromJson(json, VpnStartArguments.class);
        // When JSON was stored but does not yield arguments with both checked fields set, a
        // default built with fixed values and the default AppPolicy is returned instead.
        if (!TextUtils.isEmpty(json) && (params == null || params.ᎆ == null || params.Ṵ == null)) {
            VpnStartArguments.u782 builder = VpnStartArguments.ᗪ();
            builder.ὖ = AppPolicy.ᗪ();
            builder.ނ = "m_ui";
            builder.ᗪ = "";
            params = builder.ᗪ();
        }
        return params;
    }

    @Override
    public void storeStartParams(VpnStartArguments params) {
        // A null argument is ignored, so the previously stored params stay.
        if (params != null) {
            String json = gson.toJson(params);
            storage.edit().putString("key:last_start_params", json).apply();
        }
    }

    public final void saveLastTransport(String transportName) {
        // Written asynchronously through apply(); nothing in this class reads this key back.
        storage.edit().putString("synolia:creds:transport:last", transportName).apply();
    }

    /**
     * Registers three type adapter factories, including one for Bundle, so types holding these
     * rules or bundles can be serialized.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapterFactory(FireshieldCategoryRule.SERIALIZER)
                .registerTypeAdapterFactory(TrafficRule.ᎆ)
                .registerTypeAdapterFactory(new BundleTypeAdapterFactory());
        return builder.create();
    }

    @SneakyThrows
    public Task<CredentialsResponse> validateSpecs(String caid, boolean reconnect, StartRequest start, Task<RequestContext> requestContextTask) {
        if (requestContextTask.isFailed()) {
            throw requestContextTask.getError();
        }
        final RequestContext ctx = requestContextTask.getResult();
        Guard.check(ctx, null);
        // Specs are fetched on the scheduler's executor and validated on the shared executor; the
        // null result matters only through its failed state in fetchCredentials.
        return Task.supply(scheduler::fetchSpecs, scheduler.executor)
                .then(specsTask -> {
                    List<ClassSpec> specs = specsTask.getResult();
                    // A null spec list means there is nothing to validate; a validator that throws
                    // stops the remaining ones.
                    if (specs != null) {
                        for (ClassSpec spec : specs) {
                            validatorFactory.create(spec).validate(caid, reconnect, start);
                        }
                    }
                    return null;
                }, executor, null)
                .transform(specs -> fetchCredentials(specs, ctx), Task.DIRECT_EXECUTOR, null);
    }

    public final Task<RequestContext> loadCredentials(String caid, ConnectionAttemptId attemptId, Bundle extras) {
        StartRequest start = sessionStore.parseRequest(extras);
        boolean reconnect = start.reconnect || start.restart;
        String sessionId = start.params.getSessionId();
        // the previous attempt of the session becomes the parent; on reconnect it is looked up even without a session id
        ConnectionAttemptId lastAttempt = reconnect || !TextUtils.isEmpty(sessionId) ? sessionStore.attempts.get(sessionId) : null;
        String parentCaid = lastAttempt == null ? "" : lastAttempt.㐩;
        // Storing only after the lookup matters: storing first would make the current attempt its
        // own parent.
        sessionStore.attempts.put(sessionId, attemptId);
        String transport = start.params.getTransport();
        // The transport is looked up by the name in the start params; the parent caid computed
        // above is carried into the context.
        return transportLoader.loadTransport(transport, start.clientInfo, config)
                .transform(transportSourceTask -> resolveTransport(start, reconnect, extras, caid, attemptId, parentCaid, transport, transportSourceTask),
                        Task.DIRECT_EXECUTOR, null);
    }

    @Override
    public void preloadCredentials(String caid, Bundle extras) {
        // The returned task is discarded, so a failed load or a missing source silently skips
        // preloading.
        StartRequest startRequest = sessionStore.parseRequest(extras);
        transportLoader.loadTransport(startRequest.params.getTransport(), startRequest.clientInfo, config)
                .transform(transportSourceTask -> {
                    TransportSource transportSource = transportSourceTask.getResult();
                    if (!transportSourceTask.isFailed() && transportSource != null && transportSource.source != null) {
                        transportSource.source.preloadCredentials(caid, extras);
                    }
                    return null;
                }, Task.DIRECT_EXECUTOR, null);
    }

    /**
     * Same metadata shape as successful responses; protocol and carrier are put even when null.
     */
    public final ErrorResponse createError(VpnException exception, String parentCaid, String serverProtocol,
                                           String carrierId) {
        HashMap<String, String> meta = new HashMap<>();
        if (!TextUtils.isEmpty(parentCaid)) {
            meta.put("parent_caid", parentCaid);
        }
        meta.put("server_protocol", serverProtocol);
        meta.put("partner_carrier", carrierId);
        return new ErrorResponse(meta, exception);
    }

    public static RequestContext newRequest(Bundle extras, StartRequest start, CredentialsSource source, String caid, ConnectionAttemptId attemptId, String parentCaid, String transportId,
                                            TransportSource transportSource,
                                            Task<RemoteConfig> remoteConfigTask) {
        // The remote config, null when no loader exists, is stored in the extras bundle so it
        // travels with it.
        extras.putSerializable("extra:remote:config", remoteConfigTask.getResult());
        // Only a true reconnect, not a restart, updates the reason in the params.
        if (start.reconnect) {
            start.params.updateReason("a_reconnect");
        }
        return new RequestContext(source, caid, attemptId, parentCaid, transportId, start, extras, transportSource);
    }

    public final Task<RemoteConfig> fetchRemoteConfig(ClientInfo clientInfo, boolean reconnect) {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("client", clientInfo);
        // A loader is created per call through the ServiceLocator with the client info as
        // argument; without one a succeeded null task lets the connection go on without remote
        // config.
        RemoteConfigLoader configLoader = ServiceLocator.getInstance().create(RemoteConfigLoader.class, arguments);
        if (configLoader != null) {
            // A reconnect passes a constant from RemoteConfigRepository, any other start passes 0.
            return configLoader.ᇶ(reconnect ? RemoteConfigRepository.Ք : 0L);
        } else {
            return Task.succeeded(null);
        }
    }

    @SneakyThrows
    public Task resolveTransport(StartRequest start, boolean reconnect, Bundle extras, String caid, ConnectionAttemptId attemptId, String parentCaid, String transport,
                                 Task<TransportSource> transportTask) {
        // The result is read before the failure check, so transportSource may be null here.
        TransportSource transportSource = transportTask.getResult();
        CredentialsSource credentialsSource = transportSource == null ? null : transportSource.source;

        // Any missing piece fails with an InvalidTransportException wrapped in an ErrorResponse,
        // with the requested transport string as the server protocol.
        if (transportTask.isFailed() || transportSource == null || credentialsSource == null) {
            throw createError(new InvalidTransportException(), parentCaid, transport, start.clientInfo.getCarrierId());
        }
        String transportName = transportSource.transportInfo.name;
        // Saved before remote config is fetched, so it stays saved even if later steps fail.
        saveLastTransport(transportName);
        return fetchRemoteConfig(start.clientInfo, reconnect)
                .then(remoteConfigTask -> newRequest(extras, start, credentialsSource, caid, attemptId, parentCaid, transportName, transportSource,
                        remoteConfigTask), Task.DIRECT_EXECUTOR, null);
    }

    /**
     * Returns null only to fit the continuation signature; failures are cast to VpnException
     * before reaching the listener.
     */
    public static Object notifyListener(Callback<CredentialsResponse> listener, Task<CredentialsResponse> task) {
        if (task.isFailed()) {
            listener.onError(VpnException.cast(task.getError()));
        } else {
            CredentialsResponse result = task.getResult();
            Guard.check(result, null);
            listener.onSuccess(result);
        }
        return null;
    }

    /**
     * Instantiates the class named by the spec through its Context constructor; any failure is
     * logged and gives null, as does a null spec.
     */
    public static Patcher createPatcher(Context context, ClassSpec<? extends Patcher> patcherSpec) {
        if (patcherSpec == null) {
            return null;
        }
        try {
            LOG.debug("Create patcher of class " + patcherSpec.㐩);
            return (Patcher) Class.forName(patcherSpec.㐩)
                    .getConstructor(Context.class)
                    .newInstance(context);
        } catch (Throwable e) {
            LOG.error(e);
            return null;
        }
    }
}
