/*
 * Reports consumption screens: three page views and the record-to-statistics click go out as bare
 * events. The detail-page click sends a caller-given action. The transaction click sends type and
 * payment state as "交易類型" and "訂單狀態".
 */
package analytics

/**
 * 消費記錄與消費統計的事件追蹤器。
 */
class ConsumptionAnalytics : BaseTracker() {

    fun trackConsumptionStatisticsView() {
        trackEvent("消費統計頁_pageview")
    }

    fun trackConsumptionRecordView() {
        trackEvent("消費記錄頁_pageview")
    }

    fun trackConsumptionDetailView() {
        trackEvent("消費明細頁_pageview")
    }

    fun trackConsumptionRecordClick() {
        trackEvent("消費記錄-消費統計頁_點擊")
    }

    fun trackConsumptionDetailClick(action: String) {
        trackEventWithProperties("消費明細頁_點擊", mapOf("動作" to action))
    }

    fun trackConsumptionDetailTransactionClick(transactionType: String, paymentState: String) {
        trackEventWithProperties(
            "消費記錄-消費明細頁_點擊",
            mapOf(
                "交易類型" to transactionType,
                "訂單狀態" to paymentState
            )
        )
    }
}
