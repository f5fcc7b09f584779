/*
 * Records the add-payment-method page: view and close send bare events, and the add click and
 * completion send the chosen method under "type". Completion reports through three BaseTracker
 * calls: a Chinese-named primary event, a snake_case secondary event with the same map, and a
 * tertiary event with no properties.
 */
package analytics

/**
 * 新增付款方式頁的事件追蹤器。
 */
class AddPaymentMethodAnalytics : BaseTracker() {

    fun trackAddPaymentMethodView() {
        trackEvent("新增付款方式頁_pageview")
    }

    fun trackAddPaymentMethodClose() {
        trackEvent("新增付款方式頁_關閉")
    }

    fun trackAddPaymentMethodClick(paymentMethod: String) {
        trackEventWithProperties(
            "新增付款方式頁-新增_點擊",
            mapOf("type" to paymentMethod)
        )
    }

    fun trackAddPaymentMethodComplete(paymentMethod: String) {
        trackEventWithProperties(
            "新增付款方式頁_完成",
            mapOf("type" to paymentMethod)
        )
        trackEventSecondaryWithProperties(
            "add_payment_method__complete",
            mapOf("type" to paymentMethod)
        )
        trackEventTertiary("add_payment_method__complete")
    }

    companion object
}
