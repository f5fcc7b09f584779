/*
 * Holds a vehicle type's key and display name read from JSON.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ApiVehicleType(
    @SerializedName("key")
    val typeKey: String,
    @SerializedName("name")
    val typeName: String
)
