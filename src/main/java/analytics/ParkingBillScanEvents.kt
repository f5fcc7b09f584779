/*
 * Reports analytics events for the scan-to-pay parking bill flow: the region picker, the barcode
 * scanning page, the camera permission dialog, and bill results. Each method builds a fixed event
 * name and a map of string properties and passes them to BaseTracker. Most events carry the city
 * name so that results can be grouped by city.
 */
package analytics

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ParkingBillScanEvents : BaseTracker() {
    fun trackRegionPageLeave() {
        trackEvent("掃描條碼繳費-地區選取頁_離開")
    }

    fun trackCityPicked(city: String) {
        // The TypeToken gives Gson the full List<String> type, so the single city is serialized as
        // a JSON array; for example, "Taipei" becomes ["Taipei"].
        val type = object : TypeToken<List<String>>() {}
        trackEventWithProperties("掃描條碼繳費-地區選取頁_點擊", mapOf(
            "繳費對象" to Gson().toJson(listOf(city), type.type),
        ))
    }

    /**
     * Only the state's label text is sent, not the enum itself.
     */
    fun trackRegionPageView(state: RegionSelection.RegionState) {
        trackEventWithProperties("掃描條碼繳費-地區選取頁_pageview", mapOf(
            "state" to state.label
        ))
    }

    fun trackScanPageLeave(cityName: String) {
        trackEventWithProperties("掃描條碼繳費-掃描條碼頁_離開", mapOf(
            "繳費縣市" to cityName
        ))
    }

    fun trackScanPageView(cityName: String) {
        trackEventWithProperties("掃描條碼繳費-掃描條碼頁_pageview", mapOf(
            "繳費縣市" to cityName
        ))
        // A second event with a fixed English name also goes out through trackEventSecondary, so
        // one page view is reported twice.
        trackEventSecondary("scan_street_parking_bill__pageview")
    }

    fun trackBillError(city: String, billCode: String, errorCode: String, errorMessage: String) {
        trackEventWithProperties("掃描條碼繳費-請款錯誤_提示", mapOf(
            "繳費縣市" to city,
            "繳費單號" to billCode,
            "錯誤代碼" to errorCode,
            "錯誤訊息" to errorMessage
        ))
    }

    fun trackBillSuccess(city: String, billCode: String) {
        trackEventWithProperties("掃描條碼繳費-請款成功", mapOf(
            "繳費縣市" to city,
            "繳費單號" to billCode
        ))
    }

    /**
     * The dialog choice is recorded by its label, using the DialogAction type that BaseTracker
     * shares.
     */
    fun trackCameraPermissionClick(action: BaseTracker.DialogAction) {
        trackEventWithProperties("掃描條碼繳費-相機授權對話框_點擊", mapOf(
            "動作" to action.label
        ))
    }

    /**
     * This has the same properties as trackBillError but no bill code, since scanning failed
     * before any code was read.
     */
    fun trackScanFailed(city: String, errorCode: String, errorMessage: String) {
        trackEventWithProperties("掃描條碼繳費-掃描失敗_提示", mapOf(
            "繳費縣市" to city,
            "錯誤代碼" to errorCode,
            "錯誤訊息" to errorMessage,
        ))
    }

    fun trackScanSuccess(cityName: String) {
        trackEventWithProperties("掃描條碼繳費-掃描條碼頁_成功", mapOf(
            "繳費縣市" to cityName,
        ))
    }
}
