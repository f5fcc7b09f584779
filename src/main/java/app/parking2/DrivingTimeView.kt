/*
 * View contract for a POI bottom sheet that shows a fetched driving-time state.
 */
package app.parking2

import app.api.FetchState
import app.base.ResultListener
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet

interface DrivingTimeView : PoiBottomSheet, ResultListener {
    fun showDrivingTime(state: FetchState)
}
