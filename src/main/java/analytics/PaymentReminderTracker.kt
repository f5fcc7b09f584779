/*
 * Reports when the payment-reminder dialog is shown and which button is tapped, each tagged with
 * the caller's source string.
 */
package analytics

class PaymentReminderTracker : BaseTracker() {
    fun trackPaymentReminderPageView(source: String) {
        val params =
            mapOf(
                "source" to source,
            )
        trackEventWithProperties("您的預設付款通路非車麻吉-提示框_pageview", params)
    }

    /**
     * The view and click events have different names, so linking them depends on the shared source
     * value.
     */
    fun trackPaymentReminderClick(
        action: DialogAction,
        source: String,
    ) {
        val params =
            mapOf(
                "動作" to action.label,
                "source" to source,
            )
        trackEventWithProperties("付款方式重要提醒-dialog_點擊", params)
    }
}
