package analytics

import android.content.Context
import android.os.Bundle
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/**
 * One analytics output of [BaseTracker]. Every event it sends also goes to [AnalyticsDebugCenter],
 * the in-app record that the analytics debugger dialog shows.
 */
abstract class AnalyticsService {
    fun logEvent(eventName: String) {
        logEventWithProperties(eventName, emptyMap())
    }

    fun logEventWithProperties(eventName: String, params: Map<String, String>) {
        send(eventName, params)
        AnalyticsDebugCenter.publish(AnalyticsDebugData(eventName, params))
    }

    protected abstract fun send(eventName: String, params: Map<String, String>)
}

/** The main event stream (the Chinese page and click names): Amplitude. */
class PrimaryAnalyticsService : AnalyticsService() {
    override fun send(eventName: String, params: Map<String, String>) {
        Amplitude.getInstance().logEvent(eventName, JSONObject(params))
    }
}

/**
 * Snake-case page views and completions: Firebase Analytics, and Facebook app events once its SDK is
 * set up (it needs the app id from the manifest).
 */
class SecondaryAnalyticsService(private val context: Context) : AnalyticsService() {
    override fun send(eventName: String, params: Map<String, String>) {
        val bundle = Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent(eventName, bundle)
        }
    }
}

/** Conversions (registration, first plate, payment method, auto-pay set up): AppsFlyer. */
class TertiaryAnalyticsService(private val context: Context) : AnalyticsService() {
    override fun send(eventName: String, params: Map<String, String>) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
    }
}
