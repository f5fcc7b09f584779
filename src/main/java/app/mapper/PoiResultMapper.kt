/*
 * Builds a PoiResult from a POI response by converting its parking lots and gas stations to domain
 * models.
 */
package app.mapper

import api.poi.toGasStation
import api.poi.toParkingLot
import app.api.model.BaseResponse
import app.api.model.PoiResponse
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.PoiResult

internal object PoiResultMapper :
    (BaseResponse<PoiResponse>) -> PoiResult {
    override fun invoke(response: BaseResponse<PoiResponse>): PoiResult {
        val parkingLots = response.data.parkingLots.map { it.toParkingLot() }
        val gasStations = response.data.gasStations.map { it.toGasStation() }
        // Chain stores in the response are not read here, so the result always carries an empty
        // chain store list, unlike PoiResultWithChainStoresMapper.
        val chainStores = listOf<ChainStore>()
        return PoiResult(parkingLots, gasStations, chainStores)
    }
}
