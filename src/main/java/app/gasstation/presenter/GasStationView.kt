/*
 * Defines what the gas station presenter calls on its bottom sheet, adding driving-time state and
 * default-fuel display.
 */
package app.gasstation.presenter

import app.api.FetchState
import app.base.ResultListener
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet

interface GasStationView : PoiBottomSheet, ResultListener {
    fun showState(state: FetchState)

    fun showDefaultGasoline(gasType: Gasoline)
}
