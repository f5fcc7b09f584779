/*
 * Holds a single plate number read from JSON.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiVehiclePlate(
    @SerializedName("plate_number")
    val plateNumber: String
)
