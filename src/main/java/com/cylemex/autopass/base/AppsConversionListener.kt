/*
 * Receives AppsFlyer conversion callbacks. On success, AttributionParamsBuilder turns the
 * conversion data into non-organic attribution properties, which are set as Amplitude user
 * properties. A null result skips that update, and the failure and app-open callbacks do nothing.
 */
package com.cylemex.autopass.base

import app.core.AttributionParamsBuilder
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerConversionListener
import timber.log.Timber

class AppsConversionListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionDataMap: Map<String, Any>?) {
        val userUtmParams = AttributionParamsBuilder.buildNonOrganicAttribution(conversionDataMap)
        Timber.d("userUtmParams=$userUtmParams")
        if (userUtmParams == null) return
        Amplitude.getInstance().setUserProperties(userUtmParams)
    }

    override fun onConversionDataFail(errorMessage: String?) {
    }

    override fun onAppOpenAttribution(conversionDataMap: Map<String, String>?) {
    }

    override fun onAttributionFailure(errorMessage: String?) {
    }
}
