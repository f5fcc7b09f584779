/*
 * Sends a plate number together with the vehicle type and energy source as plain strings.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * All three values are passed through as given.
 */
data class LicensePlateRequest(@SerializedName("plate_number") private val plateNumber: String,
                               @SerializedName("vehicle_type") private val vehicleType: String,
                               @SerializedName("energy_source") private val energySource: String)
