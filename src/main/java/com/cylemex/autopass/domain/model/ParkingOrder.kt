/*
 * Describes a parking order, formats its amount through toCurrency, and maps the raw payment state
 * string to PaymentState.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class ParkingOrder(
    val id: String,
    val parkinglotName: String,
    private val amount: String,
    private val paymentState: String,
    val plateNumber: String?,
    val createdAt: String,
    val isPrepaid: Boolean,
    val url: String
) : Serializable {

    fun amount() = amount.toCurrency()

    fun amountText() = amount()

    /**
     * An unpaid prepaid order maps to PrePaid, and any unrecognized state string falls back to
     * Pending instead of failing.
     */
    fun paymentState(): PaymentState = when (paymentState) {
        "unpaid" -> when (isPrepaid) {
            true -> PaymentState.PrePaid
            else -> PaymentState.UnPaid
        }
        "pending" -> PaymentState.Pending
        "paid" -> PaymentState.Paid
        else -> PaymentState.Pending
    }
}
