/*
 * Gson model for one entry of an errors list; it carries the same fields as a single error plus an
 * order id and a nullable order URL, and keeps details and id private.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class MultipleErrorDetails(
    @SerializedName("code") val code: String,
    @SerializedName("details") private val details: String,
    @SerializedName("message") val message: String,
    @SerializedName("on_street_parking_order_id") private val id: String,
    @SerializedName("on_street_parking_order_url") val url: String?
)
