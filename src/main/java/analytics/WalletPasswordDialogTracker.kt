/*
 * Each call reports one fixed event name through the inherited helpers. Only the toggle
 * confirmation, dialog and toggle result events carry a property, the caller's string passed on
 * unchanged.
 */
package analytics

/**
 * 支付密碼管理頁的對話框事件追蹤器。
 */
class WalletPasswordDialogTracker : BaseTracker() {

    fun onStateLoaded() = trackEvent("支付密碼管理頁_pageview")

    fun showToggleConfirm(action: String) =
        trackEventWithProperties("支付密碼管理頁_開關確認", mapOf("action" to action))

    fun showDialog(name: String) = trackEventWithProperties("支付密碼管理頁_對話框", mapOf("name" to name))

    fun dismissDialog() = trackEvent("支付密碼管理頁_對話框_關閉")

    fun showLoadingDialog() = trackEvent("支付密碼管理頁_處理中")

    fun showSuccessDialog() = trackEvent("支付密碼管理頁_成功")

    fun showResultDialog() = trackEvent("支付密碼管理頁_結果")

    fun showPasswordDialog() = trackEvent("支付密碼管理頁_輸入密碼")

    fun showToggleResult(status: String) =
        trackEventWithProperties("支付密碼管理頁_開關結果", mapOf("status" to status))

    fun onWalletPasswordDisabled() = trackEvent("支付密碼管理頁_關閉完成")
}
