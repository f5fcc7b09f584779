/*
 * Describes a place search as JSON: an optional bounding box or centre circle, filters, a result
 * limit and detail level. Most multi-value filters are single comma-joined strings, while
 * collection IDs and payment method IDs are sent as JSON arrays.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * ignoreIds has no default, so a caller must always pass it. The parking lot states default to
 * "all".
 */
class PlaceSearchRequest(@SerializedName("bounding_box") private val boundingBox: String?,
                         @SerializedName("circle") private val circle: Circle?,
                         @SerializedName("ignore_ids") private val ignoreIds: String,
                         @SerializedName("collection_ids") private val collectionIds: List<String>,
                         @SerializedName("limit") private val limit: Int? = null,
                         @SerializedName("parkinglot_cooperation_states") private val parkingLotCooperationStates: String = "all",
                         @SerializedName("gas_station_cooperation_states") private val gasStationCooperationStates: String = listOf("in_cooperated").joinToString(","),
                         @SerializedName("payment_method_ids") private val paymentMethodIds: List<String>,
                         @SerializedName("with_detail") private val withDetail: Boolean = false,
                         @SerializedName("types") private val types: String? = null,
                         @SerializedName("chain_stores_transaction_types") private val chainStoresTransactionTypes: String? = null) {
    /**
     * A search centre in lat/lng, with an optional radius that defaults to null.
     */
    class Circle(
        @SerializedName("lat") private val lat: Double,
        @SerializedName("lng") private val lng: Double,
        @SerializedName("radius") private val radius: Int? = null
    )
}
