/*
 * Reports the payment approval dialog's page view, clicks and failures through inherited
 * BaseTracker calls. Only the page view also emits a second event via the secondary call.
 */
package analytics

class PaymentDialogTracker : BaseTracker() {

    /**
     * Each action supplies the label sent as the click's action property; Confirm is the only one
     * defined.
     */
    sealed class PaymentAction(val label: String) {
        object Confirm : PaymentAction("確認")
    }

    /**
     * Sends two events: one keyed by the display name, another by the raw transactionType.
     */
    fun trackPaymentDialogPageView(transactionType: String, transactionTypeName: String) {
        trackEventWithProperties(
            "授權同意視窗_pageview",
            mapOf(
                "交易類型" to transactionTypeName
            )
        )

        trackEventSecondaryWithProperties(
            "approve_payment_dialog__pageview",
            mapOf(
                "transaction_type" to transactionType
            )
        )
    }

    fun clickPaymentDialogAction(action: PaymentAction, elapsedTime: Int, transactionTypeName: String) {
        trackEventWithProperties(
            "授權同意視窗_點擊",
            mapOf(
                "動作" to action.label,
                "經過時間" to elapsedTime.toString(),
                "交易類型" to transactionTypeName
            )
        )
    }

    fun trackPaymentDialogFailure(failReason: String, errorCode: String, transactionTypeName: String) {
        trackEventWithProperties(
            "授權同意視窗_失敗",
            mapOf(
                "失敗原因" to failReason,
                "error_code" to errorCode,
                "交易類型" to transactionTypeName
            )
        )
    }
}
