/*
 * Records views and answers for the Taipei public parking terms dialog; confirm and cancel share
 * one event name and differ only in the action property, and completion goes only through
 * trackEventSecondary.
 */
package analytics

class TaipeiPolicyEvents : BaseTracker() {
    fun trackTaipeiPolicyConfirm() {
        trackEventWithProperties(
            "北市公有停車條款_點擊",
            mapOf("動作" to "確認")
        )
    }

    fun trackTaipeiPolicyComplete() {
        trackEventSecondary("taipei_city_parking_lot_policy__complete")
    }

    fun trackTaipeiPolicyCancel() {
        trackEventWithProperties(
            "北市公有停車條款_點擊",
            mapOf("動作" to "取消")
        )
    }

    fun trackTaipeiPolicyPageView() {
        trackEvent("北市公有停車條款_pageview")
    }
}
