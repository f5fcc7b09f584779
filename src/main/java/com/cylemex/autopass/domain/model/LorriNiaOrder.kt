/*
 * Holds one order with its items and link, exposing the private amount and payment-state strings
 * only through converting accessors.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class LorriNiaOrder(
    val id: String,
    private val amount: String,
    val paymentState: String,
    val createdAt: String,
    val onLorriNiaOrderItems: List<OnLorriNiaOrderItem>,
    val url: String,
) : Serializable {

    fun amount() = amount.toCurrency()

    fun paymentState(): PaymentState {
        // Unrecognised strings, including other letter cases, fall back to Pending, just like
        // "pending".
        return when (paymentState) {
            "unpaid" -> PaymentState.UnPaid
            "pending" -> PaymentState.Pending
            "paid" -> PaymentState.Paid
            else -> PaymentState.Pending
        }
    }
}
