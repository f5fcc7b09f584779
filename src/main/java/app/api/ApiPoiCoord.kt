/*
 * Mutable latitude and longitude pair of a point of interest.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ApiPoiCoord(
    @SerializedName("lat") var lat: Double,
    @SerializedName("lng") var lng: Double
)
