// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk, not served by Maven Central):
// Amplitude.getInstance() with only the client members the app calls. Nothing is uploaded; with
// logging enabled each event is written to the Android log.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient instance = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return instance;
    }
}
