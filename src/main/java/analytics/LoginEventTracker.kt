/*
 * Tracks app launch, the login-resume and login-interrupt dialogs, and customer-service clicks.
 * The dialog methods pair a caller-supplied source string with a fixed "動作" value. The
 * customer-service click takes the two nested types, so both of its values come from a closed set.
 */
package analytics

import com.cylemex.autopass.domain.model.map.Position

/**
 * 登入/開始事件追蹤器。
 */
class LoginEventTracker : BaseTracker() {

    /**
     * Each pageName is the text trackCustomerServiceClick sends as "source", naming the page the
     * contact was opened from.
     */
    enum class LoginPageSource(val pageName: String) {
        MAIN("主頁"),
        SMS("註冊-驗證碼頁"),
        PHONE("註冊-輸入手機頁"),
        REGISTER("註冊-輸入信箱頁"),
        CREDIT_CARD("卡片新增頁")
    }

    /**
     * Sealed with two object cases, so the "動作" value in trackCustomerServiceClick can only be
     * "LINE@" or "客服信箱".
     */
    sealed class ContactChannel(val label: String) {
        object LineChannel : ContactChannel("LINE@")
        object EmailChannel : ContactChannel("客服信箱")
    }

    fun trackLaunchApp(position: Position? = null) {
        // Without a position the event is named "開啟APP" and has no properties. With one, it is
        // sent as "launch_app" with lat and lng as their toString text. Both branches go through
        // the secondary tracker call.
        if (position == null) {
            trackEventSecondary("開啟APP")
        } else {
            trackEventSecondaryWithProperties(
                "launch_app",
                mapOf(
                    "lat" to position.lat.toString(),
                    "lng" to position.lng.toString()
                )
            )
        }
    }

    fun trackLoginResumePageView(source: String) {
        trackEventWithProperties(
            "登入再繼續提示-actiondialog_pageview",
            mapOf("source" to source)
        )
    }

    fun trackLoginResumeCancel(source: String) {
        trackEventWithProperties(
            "登入再繼續提示-actiondialog_點擊",
            mapOf(
                "動作" to "取消",
                "source" to source
            )
        )
    }

    fun trackLoginResumeConfirm(source: String) {
        trackEventWithProperties(
            "登入再繼續提示-actiondialog_點擊",
            mapOf(
                "動作" to "確認",
                "source" to source
            )
        )
    }

    fun trackLoginInterruptPageView(source: String) {
        trackEventWithProperties(
            "登入中斷提示-actiondialog_pageview",
            mapOf("source" to source)
        )
    }

    fun trackLoginInterruptDialogAcknowledge(source: String) {
        trackEventWithProperties(
            "登入中斷提示-actiondialog_點擊",
            mapOf(
                "動作" to "確認",
                "source" to source
            )
        )
    }

    fun trackLoginInterruptDialogConfirm(source: String) {
        trackEventWithProperties(
            "登入中斷提示-actiondialog_點擊",
            mapOf(
                "動作" to "確認",
                "source" to source
            )
        )
    }

    fun trackCustomerServiceClick(type: ContactChannel, source: LoginPageSource) {
        trackEventWithProperties(
            "聯絡客服_點擊",
            mapOf(
                "動作" to type.label,
                "source" to source.pageName
            )
        )
    }
}
