/*
 * Reports analytics events for the card-adding screen through BaseTracker. The events cover
 * leaving the screen, the success and failure prompts tagged with a source type, and a page view
 * marked by distributor.
 */
package analytics

class CardAddEvents: BaseTracker() {
    fun trackLeave() {
        trackEvent("卡片新增頁_離開")
    }

    fun trackAddFailed(message: String, source: String) {
        trackEventWithProperties(
            "卡片新增頁-新增失敗提示框_pageview",
            mapOf(
                "type" to source,
                "error_message" to message
            )
        )
    }

    fun trackAddSuccess(source: String) {
        trackEventWithProperties(
            "卡片新增頁-新增成功提示框_pageview",
            mapOf("type" to source)
        )
    }

    /**
     * The Boolean is sent as one of two fixed text labels, not as true or false.
     */
    fun trackDistributor(distributor: Boolean) {
        trackEventWithProperties(
            "卡片新增頁_pageview",
            mapOf("distributor" to if (distributor) "範例品牌" else "其他")
        )
    }
}
