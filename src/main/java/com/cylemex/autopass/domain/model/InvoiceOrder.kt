/*
 * Holds one order's raw string fields and exposes amount, payment state and refund state only
 * through conversion methods, so the raw strings stay private.
 */
package com.cylemex.autopass.domain.model

data class InvoiceOrder(
    val id: String,
    val chainStoreName: String,
    val transactionType: String,
    private val amount: String,
    private val paymentState: String,
    private val refundState: String,
    val plateNumber: String,
    val createdAt: String,
    val url: String
) {

    fun amount(): String = amount.toCurrency()

    fun paymentState(): PaymentRequest.PaymentState = convertOrderPaymentState(paymentState)

    private fun refundState(): PaymentRequest.RefundState = convertRefundState(refundState)

    /**
     * True when the refund state converts to NeedRefund or Refunded; the conversion may run twice
     * because refundState() is called per comparison.
     */
    fun anyRefund() =
        refundState() == PaymentRequest.RefundState.NeedRefund || refundState() == PaymentRequest.RefundState.Refunded
}
