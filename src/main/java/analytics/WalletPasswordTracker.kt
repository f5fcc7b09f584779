/*
 * Each method sends one fixed event name with no properties through the inherited trackEvent, and
 * callers choose which step to report.
 */
package analytics

/**
 * 支付密碼設定頁的事件追蹤器。
 */
class WalletPasswordTracker : BaseTracker() {

    fun onAuthSuccess() = trackEvent("支付密碼_驗證成功")

    fun onForgotPassword() = trackEvent("支付密碼_忘記密碼_點擊")

    fun onHelp() = trackEvent("支付密碼_說明_點擊")

    fun onPasswordChanged() = trackEvent("支付密碼_變更完成")

    fun onPasswordCreated() = trackEvent("支付密碼_設定完成")

    fun onPasswordNotMatch() = trackEvent("支付密碼_密碼錯誤")

    fun onSkip() = trackEvent("支付密碼_略過_點擊")
}
