/*
 * Gson-bound parking cell at a gas station, mapped into the domain ParkingCellItem.
 */
package app.api

import api.poi.ApiGasStation
import api.poi.toGasStation
import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.refueling.ParkingCellItem

data class ApiParkingCellItem(
    @SerializedName("id") val id: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("gas_station") val gasStation: ApiGasStation
) {
    /**
     * The nested station is converted with toGasStation, and displayName is passed by name after
     * the two positional arguments.
     */
    fun toParkingCellItem(): ParkingCellItem =
        ParkingCellItem(
            id,
            gasStation.toGasStation(),
            displayName = displayName
        )
}
