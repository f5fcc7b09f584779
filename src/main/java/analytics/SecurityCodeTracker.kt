/*
 * Reports transaction security code analytics events for setup, verification, reset, closing and
 * biometric opt-in. Each method forwards a fixed event name, and sometimes one property, to the
 * inherited trackEvent or trackEventWithProperties. State and action values that callers pass in
 * are sent as given, with no mapping, so callers decide their wording. Nothing is kept between
 * calls.
 */
package analytics

class SecurityCodeTracker : BaseTracker() {

    fun trackSecurityCodeSetupDone() {
        trackEvent(eventName = "交易安全碼設定_完成")
    }

    fun trackSecurityCodeVerifyPageView() {
        trackEvent(eventName = "交易安全碼驗證_pageview")
    }

    /**
     * The state string is sent as given; this click event files it as the state before the click,
     * while trackBiometricUseDone files it under a different key as the resulting enabled state.
     */
    fun trackBiometricUseClick(state: String) {
        trackEventWithProperties(
            eventName = "我的交易安全碼-使用生物辨識_點擊",
            params = mapOf(
                "點擊前狀態" to state
            )
        )
    }

    fun trackBiometricUseDone(state: String) {
        trackEventWithProperties(
            eventName = "我的交易安全碼-使用生物辨識_完成",
            params = mapOf(
                "生物辨識啟用狀態" to state
            )
        )
    }

    fun trackSecurityCodeReconfirmPageView() {
        trackEvent(eventName = "交易安全碼再次確認_pageview")
    }

    fun trackCloseSecurityCodeDialogClick(action: String) {
        trackEventWithProperties(
            eventName = "我的交易安全碼-是否確認關閉交易安全碼dialog_點擊",
            params = mapOf(
                "動作" to action
            )
        )
    }

    fun trackCloseSecurityCodeConfirmClick() {
        // Sends two events in this order: the confirm click, then the pageview of the
        // close-confirmation dialog, so one call records both.
        trackEvent("我的交易安全碼-是否確認關閉交易安全碼_點擊")
        trackEvent("我的交易安全碼-是否確認關閉交易安全碼dialog_pageview")
    }

    fun trackSecurityCodeCloseDone() {
        trackEvent(eventName = "我的交易安全碼-關閉交易安全碼_完成")
    }

    fun trackBiometricDialogPageView() {
        trackEvent("我的交易安全碼-是否開啟生物辨識驗證dialog_pageview")
    }

    fun trackBiometricDialogCancelClick() {
        // Cancel and start share one event name and the 動作 key and differ only in their fixed
        // action value, so reports split them by that property; trackCloseSecurityCodeDialogClick
        // instead takes the action from the caller.
        trackEventWithProperties(
            eventName = "我的交易安全碼-是否開啟生物辨識驗證dialog_點擊",
            params = mapOf(
                "動作" to "取消"
            )
        )
    }

    fun trackBiometricDialogStartClick() {
        trackEventWithProperties(
            eventName = "我的交易安全碼-是否開啟生物辨識驗證dialog_點擊",
            params = mapOf(
                "動作" to "開始生物辨識"
            )
        )
    }

    fun trackSecurityCodePageView() {
        trackEvent(eventName = "我的交易安全碼_pageview")
    }

    fun trackSecurityCodeSetupPageView() {
        trackEvent(eventName = "交易安全碼設定_pageview")
    }

    /**
     * Failure and success of verification are separate events rather than one event with a result
     * property.
     */
    fun trackSecurityCodeVerifyFailed() {
        trackEvent(eventName = "交易安全碼驗證_失敗")
    }

    fun trackSecurityCodeVerifyDone() {
        trackEvent(eventName = "交易安全碼驗證_完成")
    }

    fun trackResetSecurityCodeClick() {
        trackEvent(eventName = "我的交易安全碼-重設交易安全碼_點擊")
    }

    fun trackResetSecurityCodeDone() {
        trackEvent(eventName = "我的交易安全碼-重設交易安全碼_完成")
    }
}
