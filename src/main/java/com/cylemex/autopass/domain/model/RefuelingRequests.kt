/*
 * Describes a refueling payment request whose fields stay as raw strings. Its PaymentRequest
 * overrides convert them on each call: states through convertOrderState and
 * convertOrderPaymentState, and money through toCurrency, with the discount also available as a
 * BigDecimal. The station name is passed up as the request name.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable
import java.math.BigDecimal

data class RefuelingRequests(
    val id: String,
    val gasStationName: String,
    private val state: String,
    val payment: String?,
    private val paymentState: String,
    val sku: String,
    val quantity: String,
    private val amount: String,
    private val discountAmount: String,
    private val requestAmount: String,
    val orderId: String?,
    override val expiredIn: Int,
    private val enableElectronicReceipt: Boolean,
    override val orderUrl: String?,
    val orderReceiptInfo: OrderReceiptInfo?,
) : PaymentRequest(
    name = gasStationName,
    expiredIn = expiredIn,
    orderUrl = orderUrl
), Serializable {
    override fun state() = convertOrderState(state)
    override fun paymentState() = convertOrderPaymentState(paymentState)
    override fun transactionType() = "refueling"
    override fun transactionTypeName() = "加油站"
    override fun requestAmount() = requestAmount.toCurrency()
    override fun amount() = amount.toCurrency()
    override fun discountAmount() = discountAmount.toCurrency()
    /**
     * String.toBigDecimal throws NumberFormatException if discountAmount is not a plain decimal
     * number.
     */
    override fun discountBigDecimal(): BigDecimal = discountAmount.toBigDecimal()
}
