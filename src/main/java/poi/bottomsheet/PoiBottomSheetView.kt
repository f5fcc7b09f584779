/*
 * Bottom-sheet view contract that also shows the presenter's driving-time fetch state.
 */
package poi.bottomsheet

import app.api.FetchState
import app.base.ResultListener
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet

interface PoiBottomSheetView : PoiBottomSheet, ResultListener {
    fun showUiState(uiState: FetchState)
}
