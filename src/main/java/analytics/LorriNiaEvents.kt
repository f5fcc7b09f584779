/*
 * Turns actions in the manual bill search-and-pay and barcode scan-pay flows into analytics events
 * through the tracking calls inherited from BaseTracker. Each method fixes an event name and
 * builds a map of String properties from its arguments. The dialog, submit and confirm methods
 * choose the event name and property set from the LorriNiaManualPaymentMethod constant through the
 * private paymentMethodLabel extension. Plate and district taps serialize their single value with
 * Gson into a JSON array.
 */
package analytics

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaManualPaymentMethod

class LorriNiaEvents : BaseTracker() {
    fun trackUnboundCardDialogPageView(action: DialogAction) {
        trackEventWithProperties(
            "即時查詢繳費-未綁定信用卡對話框_pageview",
            mapOf("動作" to action.label)
        )
    }

    fun trackBillListPageView() {
        trackEvent("即時查詢繳費-繳費列表頁_pageview")
        // A second, ASCII-named event follows the primary one through trackEventSecondary, so one
        // page view makes a call on each tracking path.
        trackEventSecondary("search_street_parking_list__pageview")
    }

    fun trackBillListPay() {
        trackEvent("即時查詢繳費-繳費列表頁_繳費")
    }

    fun trackPaymentError(errorMessage: String) {
        trackEventWithProperties(
            "即時查詢繳費-請款錯誤_提示",
            mapOf("失敗原因" to errorMessage)
        )
    }

    fun trackDeepLinkTap(tktNo: String) {
        trackEventWithProperties(
            "即時查詢繳費-桃園查詢繳DeepLink-點擊",
            mapOf("線上繳費介接代號" to tktNo)
        )
    }

    /**
     * The count is the list size as text, and the codes are joined with commas and no spaces:
     * bills A1 and B2 give "2" and "A1,B2", and an empty list gives "0" and an empty string.
     */
    fun trackDeepLinkPageView(carPlate: String, billList: List<LorriNiaBill>) {
        trackEventWithProperties(
            "即時查詢繳費-桃園查詢繳DeepLink-pageview",
            mapOf(
                "車牌" to carPlate,
                "繳費單張數" to billList.size.toString(),
                "繳費單號" to billList.joinToString(",") { it.code }
            )
        )
    }

    fun trackPaymentDialogTap(
        button: String,
        manualPaymentMethod: LorriNiaManualPaymentMethod,
        cityName: String = "",
        billCode: String = ""
    ) {
        // SEARCH_PAY sends only the button, while SCAN_PAY adds city and bill code, so the
        // empty-string defaults reach the tracker only for scan pay.
        when (manualPaymentMethod) {
            LorriNiaManualPaymentMethod.SEARCH_PAY -> {
                trackEventWithProperties(
                    "${manualPaymentMethod.paymentMethodLabel}-繳費dialog_點擊",
                    mapOf("按鈕" to button)
                )
            }

            LorriNiaManualPaymentMethod.SCAN_PAY -> {
                trackEventWithProperties(
                    "${manualPaymentMethod.paymentMethodLabel}-繳費dialog_點擊",
                    mapOf(
                        "按鈕" to button,
                        "繳費縣市" to cityName,
                        "繳費單號" to billCode
                    )
                )
            }
        }
    }

    fun trackPaymentSubmit(
        manualPaymentMethod: LorriNiaManualPaymentMethod,
        cityName: String,
        billCode: String
    ) {
        // The event name is the bare label with no suffix, and SEARCH_PAY ignores cityName and
        // billCode.
        when (manualPaymentMethod) {
            LorriNiaManualPaymentMethod.SEARCH_PAY -> {
                trackEvent(manualPaymentMethod.paymentMethodLabel)
            }

            LorriNiaManualPaymentMethod.SCAN_PAY -> {
                trackEventWithProperties(
                    manualPaymentMethod.paymentMethodLabel,
                    mapOf(
                        "繳費縣市" to cityName,
                        "繳費單號" to billCode
                    )
                )
            }
        }
    }

    fun trackPaymentConfirm(
        manualPaymentMethod: LorriNiaManualPaymentMethod,
        cityName: String = "",
        billCode: String = ""
    ) {
        // Builds the same names and properties as trackPaymentSubmit; only the defaults differ,
        // letting search-pay callers omit city and bill code.
        when (manualPaymentMethod) {
            LorriNiaManualPaymentMethod.SEARCH_PAY -> {
                trackEvent(manualPaymentMethod.paymentMethodLabel)
            }

            LorriNiaManualPaymentMethod.SCAN_PAY -> {
                trackEventWithProperties(
                    manualPaymentMethod.paymentMethodLabel,
                    mapOf(
                        "繳費縣市" to cityName,
                        "繳費單號" to billCode
                    )
                )
            }
        }
    }

    fun trackDeepLinkPayTap() {
        trackEvent("即時查詢繳費-桃園查詢繳DeepLink-點擊繳費")
    }

    fun trackAddOtherPlateTap() {
        trackEvent("即時查詢繳費-新增其他車牌_點擊")
    }

    fun trackPlateSelectPageTap(carPlate: String) {
        // The plate is wrapped in a one-element list, so ABC-1234 is sent as the JSON text
        // ["ABC-1234"].
        trackEventWithProperties(
            "即時查詢繳費-車牌選取頁_點擊",
            mapOf("繳費對象" to Gson().toJson(listOf(carPlate), CarPlateListType().type))
        )
    }

    fun trackPlateSelectLeave() {
        trackEvent("即時查詢繳費-車牌選取頁_離開")
    }

    fun trackPlateSelectPageView() {
        trackEvent("即時查詢繳費-車牌選取頁_pageview")
    }

    fun trackDistrictSelectLeave() {
        trackEvent("即時查詢繳費-地區選取頁_離開")
    }

    fun trackDistrictSelectTap(city: String) {
        trackEventWithProperties(
            "即時查詢繳費-地區選取頁_點擊",
            mapOf("繳費對象" to Gson().toJson(listOf(city), CityListType().type))
        )
    }

    fun trackDistrictSelectPageView(cityState: CityState) {
        trackEventWithProperties(
            "即時查詢繳費-地區選取頁_pageview",
            mapOf("state" to cityState.label)
        )
    }

    fun trackBillListDone(bills: String) {
        trackEventWithProperties(
            "即時查詢繳費-繳費列表頁_完成",
            mapOf("繳費單號" to bills)
        )
    }

    fun trackBillListLeave() {
        trackEvent("即時查詢繳費-繳費列表頁_離開")
    }

    // Event name prefix for each manual payment flow
    private val LorriNiaManualPaymentMethod.paymentMethodLabel: String
        get() = when (this) {
            // As a when expression this must cover every constant, so a new
            // LorriNiaManualPaymentMethod value fails compilation here until it gets a label.
            LorriNiaManualPaymentMethod.SEARCH_PAY -> "即時查詢繳費"
            LorriNiaManualPaymentMethod.SCAN_PAY -> "掃描條碼繳費"
        }

    /**
     * The subclass captures List<String> as its generic supertype, which Gson reads because
     * erasure hides it on a plain list.
     */
    private class CarPlateListType : TypeToken<List<String>>()

    private class CityListType : TypeToken<List<String>>()

    /**
     * Sealed, so these two objects are the only states; each passes up the label that
     * trackDistrictSelectPageView sends under the state key.
     */
    sealed class CityState(override val label: String) : RegionSelection.RegionState {
        object NormalCityState : CityState("normal")

        object EmptyCityState : CityState("empty")
    }
}
