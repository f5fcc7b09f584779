/*
 * Builds the displayed POI list from a PoiResult, with parking lots first, then gas stations, then
 * chain stores. It locks the map state and stores the list in pois.
 */
package app.map.action

import app.map.MapState
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.PoiResult

/**
 * 更新搜尋結果的 POI 列表
 * */

class PoiListUpdate(private val mapState: MapState, private val poiResult: PoiResult) :
    MapAction {
    override fun apply(): MapState {
        mapState.isLocked = true
        val pois = mutableListOf<Poi>()
        pois.addAll(poiResult.parkingLots)
        pois.addAll(poiResult.gasStations)
        pois.addAll(poiResult.chainStores)
        // 顯示路線時，將目前選取的 POI 從列表移除
        if (mapState.isShowRoute) {
            // Only the first POI whose id() equals the selected one is removed, so later entries
            // with the same id stay in the list.
            val poi = pois.firstOrNull { poi ->
                poi.id() == mapState.poi?.id()
            }
            if (poi != null) {
                pois.remove(poi)
            }
        }
        mapState.pois = pois
        return mapState
    }
}
