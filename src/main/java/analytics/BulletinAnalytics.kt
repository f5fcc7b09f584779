/*
 * Reports bulletin (ad) and push-notification interactions, each method sending a fixed event name
 * with a string-to-string map built from its arguments. Ad events key the placement as "版位". The
 * deeplink, browser and in-app webview page views differ only in event name and pass the URL as
 * "source". Click and impression also emit a secondary snake_case event with fewer or renamed
 * keys. Only the ad click reads inherited state.
 */
package analytics

/**
 * 推播 / 廣告相關事件追蹤器。
 */
class BulletinAnalytics : BaseTracker() {

    fun trackBulletinClick(id: String, boardCode: String) {
        // "state" comes from the inherited paymentSettingState.eventValue at the moment of the
        // click, so it reflects the payment-setting state at call time rather than anything passed
        // in.
        trackEventWithProperties(
            "廣告_點擊",
            mapOf(
                "id" to id,
                "版位" to boardCode,
                "state" to paymentSettingState.eventValue
            )
        )
        // The secondary event carries only the id; placement and state go to the primary event
        // alone.
        trackEventSecondaryWithProperties(
            "bulletin_board__click",
            mapOf("id" to id)
        )
    }

    fun trackBulletinMessageBoxClick(id: String, boardCode: String) {
        // "動作" is fixed to "確認", so this method records only the confirm action of the message
        // box.
        trackEventWithProperties(
            "廣告-messagebox_點擊",
            mapOf(
                "id" to id,
                "動作" to "確認",
                "版位" to boardCode
            )
        )
    }

    fun trackBulletinDeeplinkView(id: String, url: String, boardCode: String) {
        trackEventWithProperties(
            "廣告-deeplink_pageview",
            mapOf(
                "id" to id,
                "source" to url,
                "版位" to boardCode
            )
        )
    }

    fun trackBulletinBrowserView(id: String, url: String, boardCode: String) {
        trackEventWithProperties(
            "廣告-browser_pageview",
            mapOf(
                "id" to id,
                "source" to url,
                "版位" to boardCode
            )
        )
    }

    fun trackBulletinInAppWebviewView(id: String, url: String, boardCode: String) {
        trackEventWithProperties(
            "廣告-inAppWebview_pageview",
            mapOf(
                "id" to id,
                "source" to url,
                "版位" to boardCode
            )
        )
    }

    fun trackLbsPushClick(id: String, type: String, name: String) {
        trackEventWithProperties(
            "LBS-推播_點擊",
            mapOf(
                "id" to id,
                "type" to type,
                "name" to name
            )
        )
    }

    fun trackLbsPushView(id: String, type: String, name: String) {
        trackEventWithProperties(
            "LBS-推播_pageview",
            mapOf(
                "id" to id,
                "type" to type,
                "name" to name
            )
        )
    }

    fun trackBulletinBoardImpression(id: String, type: String) {
        trackEventWithProperties(
            "廣告曝光_pageview",
            mapOf(
                "id" to id,
                "版位" to type
            )
        )
        // The impression is sent twice: the primary names the placement "版位", the secondary sends
        // the same value as "board_name".
        trackEventSecondaryWithProperties(
            "bulletin_board_impression__pageview",
            mapOf(
                "id" to id,
                "board_name" to type
            )
        )
    }

    /**
     * action.label fills "動作"; the alert-dialog method below uses the same keys and differs only
     * in event name.
     */
    fun trackBulletinActionDialogClick(action: DialogAction, id: String, boardCode: String) {
        trackEventWithProperties(
            "廣告-actiondialog_點擊",
            mapOf(
                "動作" to action.label,
                "id" to id,
                "版位" to boardCode
            )
        )
    }

    fun trackBulletinAlertDialogClick(action: DialogAction, id: String, boardCode: String) {
        trackEventWithProperties(
            "廣告-alertdialog_點擊",
            mapOf(
                "動作" to action.label,
                "id" to id,
                "版位" to boardCode
            )
        )
    }

    fun trackPushClick(
        id: String,
        systemNotificationBehavior: String,
        actionType: String,
        title: String,
        isDefaultChannel: Boolean?
    ) {
        // The nullable flag becomes a three-way string: true gives "1", false gives "0", and null
        // gives the literal text "null" rather than dropping the key, so the map always has five
        // entries.
        val isDefaultChannelText = when (isDefaultChannel) {
            true -> "1"
            false -> "0"
            else -> "null"
        }
        trackEventWithProperties(
            "推播_點擊",
            mapOf(
                "推播id" to id,
                "title" to title,
                "action_type" to actionType,
                "system_push_type" to systemNotificationBehavior,
                "是否為預設通路" to isDefaultChannelText
            )
        )
    }

    fun trackPushSuccessView(
        id: String,
        systemNotificationBehavior: String,
        type: String,
        title: String
    ) {
        // Unlike the click, this success-display event has no channel flag, and the type argument
        // is sent under "action_type".
        trackEventWithProperties(
            "推播_成功顯示",
            mapOf(
                "推播id" to id,
                "system_push_type" to systemNotificationBehavior,
                "action_type" to type,
                "title" to title
            )
        )
    }
}
