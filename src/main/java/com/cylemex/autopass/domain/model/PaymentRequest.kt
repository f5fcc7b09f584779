/*
 * Base type for a charge or refund request. It carries a subject name, an expiry value and an
 * optional order link, and nests the status enums. Each subclass supplies the abstract accessors
 * for amounts, state and transaction type.
 */
package com.cylemex.autopass.domain.model

import java.math.BigDecimal

/**
 * 代表「請款」或「請退款」
 *
 */
sealed class PaymentRequest(
    val name: String,  // 顯示「主旨」
    /**
     * 可能是:
     *  1. 帳單的到期日
     *  2. 要求是否接受此請款/請退款的期限
     */
    open val expiredIn: Int,
    open val orderUrl: String?
) {
    enum class PaymentState(val displayName: String) {
        Paid("付款成功"),
        UnPaid("付款失敗"),
        Pending("付款成功")
    }

    enum class State {
        Waiting,
        Accepted,
        Rejected
    }

    enum class RefundState {
        NoRefund,
        NeedRefund,
        Refunded
    }

    /**
     * Each answer carries its lowercase text form in value.
     */
    enum class Answer(val value: String) {
        Accept("accept"),
        Reject("reject")
    }

    abstract fun amount(): String
    abstract fun discountAmount(): String
    abstract fun discountBigDecimal(): BigDecimal
    abstract fun requestAmount(): String
    abstract fun state(): State
    abstract fun paymentState(): PaymentState
    abstract fun transactionType(): String
    abstract fun transactionTypeName(): String
}
