package unified.sdk.core;

import android.os.Bundle;

import com.anchorfree.vpnsdk.userprocess.ConnectionAttemptId;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import common.checks.Guard;

/**
 * Reads the start request from the extras and keeps the last connection attempt of each session.
 */
public class SessionTracker {
    /**
     * The extras key under which the start request is kept as JSON.
     */
    public static final String EXTRA_START_REQUEST = "key:transport:factories";

    public final Map<String, ConnectionAttemptId> attempts = new HashMap<>();
    public final Gson gson;

    public SessionTracker(Gson gson) {
        this.gson = gson;
    }

    public StartRequest parseRequest(Bundle extras) {
        // With nothing under the key, getString gives null and Gson returns null for it, so the
        // guard below throws instead of returning null.
        StartRequest request = gson.fromJson(extras.getString(EXTRA_START_REQUEST), StartRequest.class);
        Guard.check(request, "No start request in extras");
        return request;
    }
}
