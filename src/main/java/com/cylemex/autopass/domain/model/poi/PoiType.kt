/*
 * POI kinds; Gson reads and writes them as the exact strings shown.
 */
package com.cylemex.autopass.domain.model.poi

import com.google.gson.annotations.SerializedName

enum class PoiType {
	@SerializedName("Parkinglot")
	Parkinglot,

	@SerializedName("GasStation")
	GasStation
}
