/*
 * Holds the three POI lists that Gson reads from parkinglots, gas_stations and chain_stores. A
 * missing key can leave its declared non-null list null.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import api.poi.ApiChainStore
import api.poi.ApiGasStation
import api.poi.ApiParkingLot

data class PoiResponse(
    @SerializedName("parkinglots") val parkingLots: List<ApiParkingLot>,
    @SerializedName("gas_stations") val gasStations: List<ApiGasStation>,
    @SerializedName("chain_stores") val chainStores: List<ApiChainStore>
)
