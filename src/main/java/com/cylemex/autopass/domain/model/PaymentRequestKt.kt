/*
 * Maps lowercase status strings to the PaymentRequest enums; the JvmName sets the Java class name
 * that holds these top-level functions.
 */
@file:JvmName("PaymentRequestKt")

package com.cylemex.autopass.domain.model

// 支付状态转换
fun convertOrderPaymentState(paymentState: String): PaymentRequest.PaymentState {
    // Matching is exact and case-sensitive, so any other string, such as "PAID" or an empty one,
    // falls back to Pending.
    return when (paymentState) {
        "paid" -> PaymentRequest.PaymentState.Paid
        "unpaid" -> PaymentRequest.PaymentState.UnPaid
        "pending" -> PaymentRequest.PaymentState.Pending
        else -> PaymentRequest.PaymentState.Pending
    }
}

// 订单状态转换
fun convertOrderState(state: String): PaymentRequest.State {
    // Unrecognised values default to Waiting.
    return when (state) {
        "waiting" -> PaymentRequest.State.Waiting
        "accepted" -> PaymentRequest.State.Accepted
        "rejected" -> PaymentRequest.State.Rejected
        else -> PaymentRequest.State.Waiting
    }
}

// 退款状态转换
fun convertRefundState(refundState: String): PaymentRequest.RefundState {
    // Unknown values become NoRefund, the same result as "no_refund".
    return when (refundState) {
        "refunded" -> PaymentRequest.RefundState.Refunded
        "need_refund" -> PaymentRequest.RefundState.NeedRefund
        "no_refund" -> PaymentRequest.RefundState.NoRefund
        else -> PaymentRequest.RefundState.NoRefund
    }
}
