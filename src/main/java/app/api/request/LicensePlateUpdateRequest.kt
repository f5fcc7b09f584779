package app.api.request

import com.google.gson.annotations.SerializedName

/** Body of `PUT license_plates/{id}`: the same three fields as LicensePlateRequest. */
data class LicensePlateUpdateRequest(@SerializedName("plate_number") private val plateNumber: String,
                                     @SerializedName("vehicle_type") private val vehicleType: String,
                                     @SerializedName("energy_source") private val energySource: String)
