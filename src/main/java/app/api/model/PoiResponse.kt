package app.api.model

import com.google.gson.annotations.SerializedName as c_2
import api.poi.ApiChainStore
import api.poi.ApiGasStation
import api.poi.ApiParkingLot

/**
 * All three lists are non-null, so each key must be present, even as an empty array.
 */
data class PoiResponse(
    @c_2("parkinglots") val parkingLots: List<ApiParkingLot>,
    @c_2("gas_stations") val gasStations: List<ApiGasStation>,
    @c_2("chain_stores") val chainStores: List<ApiChainStore>
)
