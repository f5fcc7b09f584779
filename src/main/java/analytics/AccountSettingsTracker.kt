/*
 * Sends account-settings analytics events through the inherited trackEventWithProperties. Each
 * call builds a fresh map of the user's mobile, email and display name under fixed snake_case
 * keys. The update-failure event adds the error message as a fourth property, and the other three
 * events carry only those three. Each method sends its own event, and no state is shared between
 * calls, so callers may use the page-view, leave, completion and failure calls in any order.
 */
package analytics

class AccountSettingsTracker : BaseTracker() {
    /**
     * 點擊「更新暱稱及信箱」按鈕後顯示錯誤
     */
    fun trackAccountUpdateFailed(
        mobile: String,
        email: String,
        displayName: String,
        errorMessage: String,
    ) {
        // mapOf keeps an empty errorMessage or email as an entry with an empty value, since
        // nothing here filters the map before it is sent.
        val params =
            mapOf(
                "mobile" to mobile,
                "email" to email,
                "display_name" to displayName,
                "error_message" to errorMessage,
            )
        trackEventWithProperties("我的帳號設定-更新暱稱及信箱_失敗", params)
    }

    /**
     * 離開帳號設定頁面
     */
    fun trackAccountSettingsLeave(
        mobile: String,
        email: String,
        displayName: String,
    ) {
        val params =
            mapOf(
                "mobile" to mobile,
                "email" to email,
                "display_name" to displayName,
            )
        trackEventWithProperties("我的帳號設定_離開", params)
    }

    /**
     * 呈現帳號設定頁面
     */
    fun trackAccountSettingsPageView(
        mobile: String,
        email: String,
        displayName: String,
    ) {
        val params =
            mapOf(
                "mobile" to mobile,
                "email" to email,
                "display_name" to displayName,
            )
        trackEventWithProperties("我的帳號設定_pageview", params)
    }

    /**
     * Complete update account information
     */
    fun trackAccountUpdateComplete(
        mobile: String,
        email: String,
        displayName: String,
    ) {
        val params =
            mapOf(
                "mobile" to mobile,
                "email" to email,
                "display_name" to displayName,
            )
        trackEventWithProperties("我的帳號設定-更新暱稱及信箱_完成", params)
    }
}
