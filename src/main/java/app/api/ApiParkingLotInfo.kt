/*
 * Parking lot location and hours. collectionIds feeds the collection check in toParkingInfo, but
 * toParkingLotInfo drops it.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiParkingLotInfo(
    @SerializedName("id") val id: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("opening_time") val openingTime: ApiOpeningTime,
    @SerializedName("collection_ids") val collectionIds: List<String>?
)
