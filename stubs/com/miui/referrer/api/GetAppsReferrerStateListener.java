// Stand-in for Xiaomi's GetApps install-referrer library (com.miui.referrer, not served by Maven
// Central), which the AppsFlyer SDK links to: only the listener the SDK implements. The library's
// client is absent, so the SDK skips that referrer as it does on a device without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
