/*
 * Serializable order item that keeps price and refund state as raw strings and converts them only
 * when read.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class OnLorriNiaOrderItem(
    val id: String,
    private val price: String,
    private val refundState: String,
    val lorriNiaBill: LorriNiaBill
) : Serializable {
    /**
     * "120" and "120.00" give 120; "12.50" or a value beyond Int range throws ArithmeticException,
     * and non-numeric text throws NumberFormatException.
     */
    fun price(): Int = price.toBigDecimal().intValueExact()
    fun refundState(): PaymentRequest.RefundState = convertRefundState(refundState)
}
