/*
 * Sends analytics events for the barcode payment page and its dialogs, each method making a single
 * inherited BaseTracker call with a fixed event name. Most dialogs come in pairs: a pageview
 * method, and a tap method that records 動作 either from the caller's string or from a fixed value.
 * Two local enums supply labels for the entry point and the leave trigger; error types from the
 * payment package supply their own label or shortMessage, and the carrier expand state is mapped
 * to text here. The class keeps no state, so the screens decide call order.
 */
package analytics

import app.norrario.carrierinfo.NorraRioCarrierInfoUiState.ExpandState
import app.payment.barcode2.NorraRioError
import app.payment.barcode2.TransactionFailureMessage

class CouponTracker : BaseTracker() {

    /**
     * The label becomes the 入口 value in trackEntranceButtonTap.
     */
    enum class CouponEntrance(val label: String) {
        EXPLORE_BOTTOM_SHEET("地圖探索卡片"),
        POI_CARD("POI"),
        PAYMENT_SERVICE_SETUP_PAGE("加油付款設定提示頁"),
    }

    /**
     * All leave paths share one event, and this label in 觸發離開動作 is what separates a close tap, a
     * finished payment, a back gesture and an error-dialog close.
     */
    enum class CouponCloseSource(val label: String) {
        CLOSE("左上角關閉"),
        PAYMENT_COMPLETE("交易完成"),
        BACK_PRESSED("裝置 back 按鈕手勢"),
        ERROR_DIALOG_CLOSE("error dialog 關閉"),
    }

    fun trackCouponPageLeave(source: CouponCloseSource) {
        trackEventWithProperties(
            eventName = "條碼頁_離開",
            params = mapOf("觸發離開動作" to source.label)
        )
    }

    fun trackCouponReadSuccessView() {
        trackEvent(
            eventName = "條碼頁-成功讀取條碼_pageview"
        )
    }

    fun trackPaymentSuccessPageView() {
        trackEvent(
            eventName = "條碼頁-付款成功頁_pageview"
        )
    }

    // 付款成功頁 event
    fun trackPaymentSuccessCompleteTap() {
        trackEvent(
            eventName = "條碼頁-付款成功頁-完成_點擊"
        )
    }

    /**
     * Transaction failures report errorType.label as the 原因 value.
     */
    fun trackTransactionFailureView(errorType: TransactionFailureMessage) {
        trackEventWithProperties(
            eventName = "條碼頁-未成功交易結果-dialog_pageview",
            params = mapOf("原因" to errorType.label)
        )
    }

    /**
     * The action is fixed to 關閉 because this method records only the close tap.
     */
    fun trackTransactionFailureCloseTap() {
        trackEventWithProperties(
            eventName = "條碼頁-未成功交易結果-dialog_點擊",
            params = mapOf("動作" to "關閉")
        )
    }

    fun trackUnverifiedSecurityCodeView() {
        trackEvent(
            eventName = "條碼付-尚未認證交易安全碼-actiondialog_pageview"
        )
    }

    fun trackUnverifiedSecurityCodeTap(action: String) {
        trackEventWithProperties(
            eventName = "條碼付-尚未認證交易安全碼-actiondialog_點擊",
            params = mapOf("動作" to action)
        )
    }

    fun trackRepaymentMethodView() {
        trackEvent(
            eventName = "條碼付-重新設定付款方式-actiondialog_pageview"
        )
    }

    fun trackRepaymentMethodTap(action: String) {
        trackEventWithProperties(
            eventName = "條碼付-重新設定付款方式-actiondialog_點擊",
            params = mapOf("動作" to action)
        )
    }

    fun trackLinePayFailureView() {
        trackEvent(
            eventName = "條碼付-LINEPay-無法付款-actiondialog_pageview"
        )
    }

    fun trackLinePayFailureTap(action: String) {
        trackEventWithProperties(
            eventName = "條碼付-LINEPay-無法付款-actiondialog_點擊",
            params = mapOf("動作" to action)
        )
    }

    /**
     * Read failures report NorraRioError.shortMessage rather than a label, unlike transaction
     * failures.
     */
    fun trackReadFailureView(errorType: NorraRioError) {
        trackEventWithProperties(
            eventName = "條碼頁-未成功讀取條碼-dialog_pageview",
            params = mapOf("原因" to errorType.shortMessage)
        )
    }

    fun trackReadFailureCloseTap() {
        trackEventWithProperties(
            eventName = "條碼頁-未成功讀取條碼-dialog_點擊",
            params = mapOf("動作" to "關閉")
        )
    }

    /**
     * The action is always 更改, the only tap this event records.
     */
    fun trackReceiptChangeTap() {
        trackEventWithProperties(
            eventName = "條碼頁-發票載具-更改_點擊",
            params = mapOf("動作" to "更改")
        )
    }

    fun trackPermissionReminderView() {
        trackEvent(
            eventName = "條碼付-權限凍結提示-actiondialog_pageview"
        )
    }

    fun trackPermissionReminderTap(action: String) {
        trackEventWithProperties(
            eventName = "條碼付-權限凍結提示-actiondialog_點擊",
            params = mapOf("動作" to action)
        )
    }

    fun trackExpiredCouponView() {
        trackEvent(
            eventName = "條碼頁-條碼已過期-actiondialog_pageview"
        )
    }

    fun trackExpiredCouponTap(action: String) {
        trackEventWithProperties(
            eventName = "條碼頁-條碼已過期-actiondialog_點擊",
            params = mapOf("動作" to action)
        )
    }

    fun trackCompletePaymentSettingsView() {
        trackEvent(
            eventName = "條碼付-完成付款設定-actiondialog_pageview"
        )
    }

    fun trackCompletePaymentSettingsTap(action: String) {
        trackEventWithProperties(
            eventName = "條碼付-完成付款設定-actiondialog_點擊",
            params = mapOf("動作" to action)
        )
    }

    /**
     * The when is used as a value, so it must cover every ExpandState; the recorded label follows
     * whichever state the caller passes.
     */
    fun trackReceiptExpandToggle(expandState: ExpandState) {
        val actionLabel = when (expandState) {
            ExpandState.COLLAPSED -> "收起載具"
            ExpandState.EXPANDED -> "展開載具"
        }
        trackEventWithProperties(
            eventName = "條碼頁-發票載具-收合_點擊",
            params = mapOf("動作" to actionLabel)
        )
    }

    fun trackCouponUpdateTap() {
        trackEvent(eventName = "條碼頁-條碼更新按鈕_點擊")
    }

    fun trackSupportSiteTap() {
        trackEvent(eventName = "條碼頁-支援場站_點擊")
    }

    /**
     * The event name stays fixed, and the entrance label alone tells map card, POI and
     * payment-setup-hint taps apart.
     */
    fun trackEntranceButtonTap(entrance: CouponEntrance) {
        trackEventWithProperties(
            eventName = "條碼頁-入口按鈕_點擊",
            params = mapOf("入口" to entrance.label)
        )
    }
}
