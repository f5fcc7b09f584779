// Stand-in for Huawei's install-referrer library (com.huawei.hms.ads.installreferrer, not served by
// Maven Central), which the Branch SDK links to: only the listener the SDK implements, which the JVM
// loads when Branch compares the stores' referrers. The library's client is absent, so the SDK skips
// that referrer as it does on a device without the library.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
