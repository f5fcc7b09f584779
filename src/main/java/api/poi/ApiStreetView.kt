/*
 * Camera position for a street view: coordinates are required, while heading, field of view and
 * pitch are optional and toStreetView keeps them nullable.
 */
package api.poi

import com.google.gson.annotations.SerializedName

class ApiStreetView(
    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lng")
    val lng: Double,

    @SerializedName("heading")
    val heading: Float?,

    @SerializedName("fov")
    val fov: Float?,

    @SerializedName("pitch")
    val pitch: Float?
)
