/*
 * Turns an attribution map into a JSONObject of utm fields and returns null unless af_status reads
 * Non-organic.
 */
package app.core

import org.json.JSONObject

/**
 * Builds UTM parameters from non-organic attribution data.
 *
 * 從非自然流量的歸因資料組出 UTM 參數。
 */
object AttributionParamsBuilder {
    fun buildNonOrganicAttribution(map: Map<String, Any>?): JSONObject? {
        if (map == null) return null
        // toString on a missing entry gives "null", so an absent af_status also returns null.
        if (map["af_status"].toString() != "Non-organic")  return null

        // utm_ keys win and media_source or campaign are fallbacks; a value missing under both
        // keys is left out.
        val utmSource = map["utm_source"]?.toString() ?: map["media_source"]?.toString()
        val utmCampaign = map["utm_campaign"]?.toString() ?: map["campaign"]?.toString()
        val utmMedium = map["utm_medium"]?.toString()
        val params = JSONObject()
        utmSource?.let { params.put("utm_source", it) }
        utmCampaign?.let { params.put("utm_campaign", it) }
        utmMedium?.let { params.put("utm_medium", it) }

        // Only a first launch copies the same values under initial_ names; with no keys present an
        // empty object comes back.
        if (map["is_first_launch"].toString() == "true") {
            utmSource?.let { params.put("initial_utm_source", it) }
            utmCampaign?.let { params.put("initial_utm_campaign", it) }
            utmMedium?.let { params.put("initial_utm_medium", it) }
        }
        return params
    }
}
