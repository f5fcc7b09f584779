/*
 * Reports analytics events for the registration flow: entering a mobile number, the verification
 * code page, and entering an email. Failure events send the user's raw input along with the error
 * message. Completing registration fans out to several trackers at once.
 */
package analytics

class RegisterEvents : BaseTracker() {
    /**
     * Cancel and confirm share one event name and differ only in the action property, "取消" here
     * and "確認" below.
     */
    fun trackSkipMobileDialogCancel() {
        trackEventWithProperties(
            "註冊-輸入手機-略過-alertdialog_點擊",
            mapOf("動作" to "取消")
        )
    }

    fun trackSkipMobileDialogConfirm() {
        trackEventWithProperties(
            "註冊-輸入手機-略過-alertdialog_點擊",
            mapOf("動作" to "確認")
        )
    }

    /**
     * The entered mobile number is sent as it stands, even when it failed validation.
     */
    fun trackMobileInputFailed(mobile: String, errorMessage: String) {
        trackEventWithProperties(
            "註冊-輸入手機_失敗",
            mapOf(
                "mobile" to mobile,
                "error_message" to errorMessage
            )
        )
    }
    fun trackMobileInputView() {
        trackEvent("註冊-輸入手機_pageview")
    }
    fun trackMobileInputComplete() {
        trackEvent("註冊-輸入手機_完成")
    }

    fun trackVerifyCodeFailed(mobile: String, errorMessage: String) {
        trackEventWithProperties(
            "註冊-驗證碼頁_失敗",
            mapOf(
                "mobile" to mobile,
                "error_message" to errorMessage
            )
        )
    }

    fun trackVerifyCodeView(mobile: String) {
        trackEventWithProperties("註冊-驗證碼頁_pageview",
            mapOf("mobile" to mobile))
    }

    /**
     * The Boolean selects member_scope: true sends "update_user_info", and false sends "user".
     */
    fun trackVerifyCodeComplete(mobile: String, updateUserInfo: Boolean) {
        trackEventWithProperties("註冊-驗證碼頁_完成",
            mapOf(
                "mobile" to mobile,
                "member_scope" to if(updateUserInfo) "update_user_info" else "user"
            ))
    }
    fun trackEmailInputFailed(email: String, errorMessage: String) {
        trackEventWithProperties("註冊-輸入信箱_失敗",
            mapOf(
                "email" to email,
                "error_message" to errorMessage
            ))
    }

    fun trackEmailInputView() {
        trackEvent("註冊-輸入信箱_pageview")
    }

    /**
     * One call reports four events: the primary event with the email, a secondary event with the
     * email, a secondary fb_mobile_complete_registration event with no properties, and a tertiary
     * event with no properties.
     */
    fun trackRegisterComplete(email: String) {
        trackEventWithProperties("註冊-輸入信箱_完成", mapOf("email" to email))
        trackEventSecondaryWithProperties("register_email__complete", mapOf(
            "email" to email))
        trackEventSecondary("fb_mobile_complete_registration")
        trackEventTertiary("register_email__complete")
    }
}
