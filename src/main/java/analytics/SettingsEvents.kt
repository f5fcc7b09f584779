/*
 * Records settings page views, screenshot switch changes and item taps as analytics events.
 */
package analytics

class SettingsEvents : BaseTracker() {
    fun trackSettingsPageView() {
        trackEvent("設定頁_pageview")
    }

    fun trackScreenshotToggle(enabled: Boolean) {
        val label = if (enabled) "開啟" else "關閉"
        trackEventWithProperties(
            "設定頁-螢幕截圖_點擊",
            mapOf("動作" to label)
        )
    }

    fun trackSettingsItemTap(item: String) {
        // The item becomes part of the event name, so each item gets its own event.
        trackEvent("設定頁-${item}_點擊")
    }
}
