/*
 * Holds one refueling order with its fields kept as raw strings. It exposes the amount as currency
 * text through toCurrency and maps the payment state string to PaymentState. It is Serializable,
 * so it can be passed as a whole.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class RefuelingOrder(
    val id: String,
    private val amount: String,
    val plateNumber: String?,
    val paymentState: String,
    val gasStationName: String,
    val sku: String,
    val createdAt: String,
    val url: String,
    val isPrepaid: Boolean,
) : Serializable {
    fun amount() = amount.toCurrency()
    fun paymentState(): PaymentState {
        // Unknown state strings fall back to Pending, and an unpaid order counts as PrePaid when
        // isPrepaid is true.
        return when (paymentState) {
            "unpaid" -> {
                if (isPrepaid) PaymentState.PrePaid
                else PaymentState.UnPaid
            }
            "pending" -> PaymentState.Pending
            "paid" -> PaymentState.Paid
            else -> PaymentState.Pending
        }
    }
}
