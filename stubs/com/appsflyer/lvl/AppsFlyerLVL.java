// Stand-in for AppsFlyer's optional licence-verification add-on (com.appsflyer:lvl, not served by
// Maven Central), which the AppsFlyer SDK links to. There is no Play licensing service here, so
// every check reports a failure to the SDK.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String result, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service"));
    }
}
