package com.cylemex.autopass.view.map_bottom_sheet.gas_station

import android.content.Context
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.view.map_bottom_sheet.BottomView

/** A gas station in the map's bottom sheet. */
class GasStationBottomView(context: Context) : BottomView(context) {
    override fun name(poi: Poi) = (poi as GasStation).name

    override fun hasDetail(poi: Poi) = (poi as GasStation).detail != null
}
