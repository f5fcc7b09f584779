/*
 * Reports the coin page view, source clicks with URL and source type, and info-dialog clicks with
 * a caller-given action; every event name starts with "我的麻吉幣".
 */
package analytics

/**
 * MyCoin 的事件追蹤器。
 */
class MyCoinAnalytics : BaseTracker() {

    fun trackMyCoinPageView() {
        trackEvent("我的麻吉幣_pageview")
    }

    fun trackSourceClick(url: String, sourceType: String) {
        trackEventWithProperties(
            "我的麻吉幣-來源_點擊",
            mapOf(
                "url" to url,
                "source_type" to sourceType
            )
        )
    }

    fun trackInfoDialogClick(action: String) {
        trackEventWithProperties(
            "我的麻吉幣-infodialog_點擊",
            mapOf("動作" to action)
        )
    }
}
