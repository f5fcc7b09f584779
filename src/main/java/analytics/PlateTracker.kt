/*
 * Turns screen views and taps on the license-plate and payment-plate screens into fixed event
 * names with string properties, then logs them through BaseTracker. Booleans are sent as the text
 * true or false. A few methods also log to the secondary and tertiary services. The plate-list
 * pageview is the only method that derives its properties, by summarizing the whole plate list.
 */
package analytics

import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.TaipeiCity
import app.util.toJsonIsoDate as toJson

class PlateTracker : BaseTracker() {

    /**
     * Sent as the plate list's state property; the caller chooses normal or empty.
     */
    sealed class PlateState(val label: String) {
        object NormalPlateState : PlateState("normal")
        object EmptyPlateState : PlateState("empty")
    }

    // 新增車牌頁-確認車牌號碼與車種dialog
    fun trackConfirmPlateNumberAndTypePageview() {
        trackEvent("修改車牌-新增車牌頁-確認車牌號碼與車種dialog_pageview")
    }

    // 刪除車牌確認Dialog的觸發事件
    fun trackDeletePlateDialogClick(fastPassEnabled: Boolean, action: String) {
        trackEventWithProperties("修改車牌-刪除車牌-刪除車牌dialog_點擊",  mapOf(
            "開啟快速通" to "$fastPassEnabled",
            "動作" to action
        ))
    }

    // 刪除車牌確認Dialog
    fun trackDeletePlateDialogPageview(fastPassEnabled: Boolean) {
        trackEventWithProperties("修改車牌-刪除車牌-刪除車牌dialog_pageview",  mapOf(
            "開啟快速通" to "$fastPassEnabled"
        ))
    }

    // 繳款車牌設定
    fun trackAssistButtonClick() {
        // This tap also logs the help dialog's pageview, and no other method here logs that
        // pageview.
        trackEvent("付款車牌設定-協助按鈕_點擊")
        trackEvent("付款車牌設定-協助按鈕dialog_pageview")
    }

    // 繳款車牌設定-協助dialog
    fun trackAssistDialogClick(from: String) {
        trackEventWithProperties("付款車牌設定-協助按鈕dialog_點擊",  mapOf(
            "動作" to from
        ))
    }

    // 新增車牌頁-刪除車牌
    fun trackAddPlateDeleteClick() {
        trackEvent("修改車牌-新增車牌頁_刪除車牌")
    }


    // 刪除車牌dialog 點擊
    fun trackDeleteDialogClick(action: DialogAction, isParking: Boolean) {
        // Taking a DialogAction limits the action value to its fixed labels; isParking is sent as
        // text.
        trackEventWithProperties("修改車牌-刪除車牌對話框_點擊",  mapOf(
            "動作" to action.label,
            "停車中" to "$isParking"
        ))
    }

    // 修改車種頁 info點擊
    fun trackEditTypeInfoClick() {
        trackEvent("修改車牌-修改車種頁_info_點擊")
    }

    // 修改車種dialog-點擊
    fun trackEditTypeDialogClick(action: String) {
        trackEventWithProperties("修改車牌-修改車種頁-修改車種dialog_點擊",  mapOf(
            "動作" to action
        ))
    }
    // 修改車種dialog
    fun trackEditTypeDialogPageview() {
        trackEvent("修改車牌-修改車種頁-修改車種dialog_pageview")
    }

    // 修改車種頁
    fun trackEditTypePageview() {
        trackEvent("修改車牌-修改車種頁_pageview")
    }

    // 修改車種頁-儲存
    fun trackEditTypeComplete(type: String, energySource: String) {
        trackEventWithProperties("修改車牌-修改車種頁_完成",  mapOf(
            "type" to type,
            "energy_source" to energySource
        ))
    }

    // 搜尋車牌結果點擊
    fun trackSearchPlateResultClick(plateNumber: String, query: String) {
        trackEventWithProperties("付款車牌設定-搜尋車牌_搜尋結果點擊",  mapOf(
            "搜尋內容" to query,
            "點選車牌:" to plateNumber
        ))
    }

    // 車牌列表頁-尚未同意北市公有停車條款
    fun trackPlateListNotAgreedPageview() {
        trackEvent("修改車牌-車牌列表頁-尚未同意北市公有停車條款_pageview")
    }

    // 車牌列表頁-尚未同意北市公有停車條款點擊
    fun trackPlateListNotAgreedClick() {
        trackEvent("修改車牌-車牌列表頁-尚未同意北市公有停車條款_點擊")
    }

    // 新增車牌 - 確認車牌號碼與車種dialog_點擊
    fun trackAddPlateConfirmDialogClick(action: String) {
        trackEventWithProperties("修改車牌-新增車牌頁-確認車牌號碼與車種dialog_點擊",  mapOf(
            "動作" to action
        ))
    }

    // 新增車牌 - 聯繫客服_點擊
    fun trackAddPlateContactServiceClick() {
        trackEvent("修改車牌-新增車牌頁-聯繫客服_點擊")
    }

    // 新增車牌
    fun trackAddPlatePageview() {
        trackEvent("修改車牌-新增車牌頁_pageview")
    }

    // 新增車牌-儲存
    fun trackAddPlateComplete(type: String, energySource: String) {
        // Saving a new plate is the only event sent to all three services: full properties to the
        // primary and secondary services, and the bare name to the tertiary one.
        trackEventWithProperties("修改車牌-新增車牌頁_完成",  mapOf(
            "type" to type,
            "energy_source" to energySource
        ))
        trackEventSecondaryWithProperties("modify_license_plate_create__complete", mapOf(
            "type" to type,
            "energy_source" to energySource
        ))
        trackEventTertiary("modify_license_plate_create__complete")
    }

    /**
     * Reports an action from a plate's info dialog in the plate list, with the plate number and
     * binding state sent as given.
     */
    fun trackPlateListPlateInfoDialogClick(plateNumber: String, bindingState: String, action: String) {
        trackEventWithProperties("修改車牌-車牌列表頁-點擊車牌-infodialog_點擊",  mapOf(
            "plate_number" to plateNumber,
            "binding_state" to bindingState,
            "動作" to action
        ))
    }

    // 繳款車牌設定-車牌建議結果點擊
    fun trackPayementPlateSuggestionResultClick() {
        trackEvent("付款車牌設定-車牌建議結果_點擊")
    }

    // 新增車牌頁-租賃車提示dialog_點擊
    fun trackRentalNoticeDialogClick() {
        trackEvent("修改車牌-新增車牌頁-租賃車提示dialog_點擊")
    }
    // 新增車牌頁-租賃車提示dialog_頁面顯示
    fun trackRentalNoticeDialogPageview() {
        trackEvent("修改車牌-新增車牌頁-租賃車提示dialog_pageview")
    }

    // 刪除車牌dialog-尚綁定在其他服務dialog_點擊
    fun trackUnbindOtherServiceDialogClick() {
        trackEvent("修改車牌-刪除車牌-尚綁定在其他服務dialog_點擊")
    }

    // 刪除車牌dialog-尚綁定在其他服務dialog_頁面顯示
    fun trackUnbindOtherServiceDialogPageview() {
        trackEvent("修改車牌-刪除車牌-尚綁定在其他服務dialog_pageview")
    }

    // 刪除車牌dialog-停車中刪除車牌dialog_點擊
    fun trackStopDeleteDialogClick(action: String) {
        trackEventWithProperties("修改車牌-刪除車牌-停車中刪除車牌dialog_點擊",  mapOf(
            "動作" to action
        ))
    }

    // 刪除車牌dialog-停車中刪除車牌dialog_頁面顯示
    fun trackStopDeleteDialogPageview() {
        trackEvent("修改車牌-刪除車牌-停車中刪除車牌dialog_pageview")
    }

    // 刪除車牌dialog-訂閱制刪除車牌_頁面顯示
    fun trackSubscriptionDeleteDialogPageview() {
        trackEvent("修改車牌-刪除車牌-訂閱制刪除車牌_pageview")
    }

    // 車牌列表頁
    fun trackPlateListPageview(
        carPlates: List<LicensePlate>,
        state: PlateState,
        error: List<PaymentState2>
    ) {
        // Builds one record per plate holding its Taipei public-parking binding state value, so
        // two plates give a two-element list.
        val carPlateStates = carPlates.map {
            CarPlateState(
                plateNumber = it.plateNumber,
                bindingState = it.cityParkinglots.taipeiCity.state().value
            )
        }

        // The whole list becomes one JSON string, since property values must be strings.
        val plateNumbers =  carPlateStates.toJson()

        // Keeps plates with any entry in cityLorriNiaRegisters whose binding failed; a plate is
        // listed once however many of its entries failed.
        val bindingFailedRoadPlateNumbers = carPlates
            .filter { plate -> plate.cityLorriNiaRegisters.any { it.isBindingFail() } }
            .map { carPlate -> carPlate.plateNumber }
        // Plates are joined with the ideographic comma, for example ABC-1234、XYZ-5678; the result
        // is empty when no plate failed.
        val bindingFailedRoadPlates = bindingFailedRoadPlateNumbers.joinToString("、")

        // Keeps plates whose Taipei public-parking binding state equals BindingFailed.
        val bindingFailedCityPlateNumbers = carPlates
            .filter { it.cityParkinglots.taipeiCity.state() == TaipeiCity.TaipeiState.BindingFailed }
            .map { carPlate -> carPlate.plateNumber }
        val bindingFailedCityPlates = bindingFailedCityPlateNumbers.joinToString("、")

        // The map is mutable so the failed-plate keys can be added later; an empty error list is
        // sent as the text null.
        val properties = mutableMapOf(
            "plate_number" to plateNumbers,
            "state" to state.label,
            "異常原因" to if (error.isEmpty()) "null" else error.joinToString("、") { it.label }
        )

        // When no plate failed, these keys are left out instead of being sent empty.
        if(bindingFailedRoadPlates.isNotEmpty()){
            properties["路停自動繳綁定失敗的車牌"] = bindingFailedRoadPlates
        }

        if(bindingFailedCityPlates.isNotEmpty()){
            properties["北市公有停車綁定失敗的車牌"] = bindingFailedCityPlates
        }

        trackEventWithProperties("修改車牌-車牌列表頁_pageview", properties)

        // The same properties also go to the secondary service under an English event name.
        trackEventSecondaryWithProperties("modify_license_plate_list__pageview" ,properties)
    }

    // 新增車牌頁-info點擊
    fun trackAddPlateInfoClick() {
        trackEvent("修改車牌-新增車牌頁_info_點擊")
    }
}
