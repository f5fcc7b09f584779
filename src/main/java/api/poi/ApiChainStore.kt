/*
 * Gson model of one chain store point as received from the server, with each property bound to its
 * JSON key by @SerializedName; ChainStoreMapper turns it into the domain ChainStore.
 */
package api.poi

import com.google.gson.annotations.SerializedName

/**
 * Opening time, street view, homepage and telephone are nullable, and the mapper converts the
 * nested objects only when present.
 */
class ApiChainStore(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("cooperation_state")
    val cooperationState: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("transaction_types")
    val transactionTypes: List<String>,
    @SerializedName("transaction_types_i18n")
    val transactionTypesI18n: List<String>,
    @SerializedName("store_types")
    val storeTypes: List<String>,
    @SerializedName("collection_ids")
    val collectionIds: List<String>,
    @SerializedName("opening_time")
    val openingTime: ApiOpeningTime?,
    @SerializedName("street_view")
    val streetView: ApiStreetView?,
    @SerializedName("homepage_url")
    val homepageUrl: String?,
    @SerializedName("telephone")
    val telephone: String?,
    @SerializedName("address")
    val address: String,
    @SerializedName("city")
    val city: String
)
