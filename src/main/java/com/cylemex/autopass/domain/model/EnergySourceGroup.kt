/*
 * Gson-mapped group of vehicle types under one energy source; each field is bound to its
 * snake_case JSON key through SerializedName.
 */
package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName as JsonKey

data class EnergySourceGroup (
  @field:JsonKey("energy_source_key") val energySourceKey: String,
  @field:JsonKey("energy_source_name") val energySourceName: String,
  @field:JsonKey("vehicle_types") val vehicleTypes: List<VehicleType>
)
