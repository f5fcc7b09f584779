// Stand-in for the Amplitude Android SDK client (com.amplitude:android-sdk, not served by Maven
// Central): keeps the key, user and settings it is given; nothing is uploaded.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import org.json.JSONObject;

public class AmplitudeClient {
    private String apiKey;
    private String userId;
    private JSONObject userProperties = new JSONObject();
    private boolean loggingEnabled;
    private int logLevel = Log.INFO;

    public AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * The flag is ignored here, where the SDK logs session start and end events when it is true.
     */
    public AmplitudeClient trackSessionEvents(boolean trackingSessionEvents) {
        return this;
    }

    /**
     * This stub registers nothing on app, unlike the SDK.
     */
    public AmplitudeClient enableForegroundTracking(Application app) {
        return this;
    }

    public AmplitudeClient setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setUserProperties(JSONObject properties) {
        userProperties = properties;
    }

    public AmplitudeClient enableLogging(boolean enableLogging) {
        loggingEnabled = enableLogging;
        return this;
    }

    public AmplitudeClient setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        if (loggingEnabled && logLevel <= Log.DEBUG) {
            Log.d("Amplitude", eventType + " " + eventProperties + " user=" + userId + " " + userProperties);
        }
    }
}
