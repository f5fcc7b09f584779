/*
 * Builds a PoiResult from a POI response, converting its parking lots, gas stations and chain
 * stores to domain models.
 */
package app.mapper

import api.poi.toChainStore
import api.poi.toGasStation
import api.poi.toParkingLot
import app.api.model.BaseResponse
import app.api.model.PoiResponse
import com.cylemex.autopass.domain.model.poi.PoiResult

internal object PoiResultWithChainStoresMapper :
    (BaseResponse<PoiResponse>) -> PoiResult {
    override fun invoke(response: BaseResponse<PoiResponse>): PoiResult {
        val parkingLots = response.data.parkingLots.map { it.toParkingLot() }
        val gasStations = response.data.gasStations.map { it.toGasStation() }
        // Chain stores are converted as well, and each list keeps its response order and may be
        // empty.
        val chainStores = response.data.chainStores.map { it.toChainStore() }
        return PoiResult(parkingLots, gasStations, chainStores)
    }
}
