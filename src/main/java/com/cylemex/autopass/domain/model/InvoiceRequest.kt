/*
 * Serializable invoice that supplies PaymentRequest's overridden accessors from its own raw string
 * fields, passing store name, expiry and order URL to the superclass constructor. Amount, discount
 * and state strings stay private and are converted on each call, so callers see only converted or
 * enum values.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable
import java.math.BigDecimal

data class InvoiceRequest(
    val id: String,
    val chainStoreName: String,
    val transactionType: String,
    val transactionTypeName: String,
    val requestDescription: String?,
    val plateNumber: String,
    private val state: String,
    private val paymentState: String,
    private val itemAmount: String,
    private val discountAmount: String,
    private val amount: String,
    val expiresIn: Int,
    private val mochipayIssueReceipt: Boolean,
    override val orderUrl: String?
) : PaymentRequest(
    chainStoreName,
    expiresIn,
    orderUrl
), Serializable {
    /**
     * requestAmount converts amount, while amount() below converts itemAmount; they read different
     * fields.
     */
    override fun requestAmount(): String = amount.toCurrency()

    override fun amount(): String = itemAmount.toCurrency()

    override fun paymentState(): PaymentRequest.PaymentState = convertOrderPaymentState(paymentState)

    override fun transactionType(): String = transactionType

    override fun transactionTypeName(): String = transactionTypeName

    override fun state(): PaymentRequest.State = convertOrderState(state)

    override fun discountAmount(): String  = discountAmount.toCurrency()

    /**
     * Parses the raw discount string with Kotlin's toBigDecimal, which throws
     * NumberFormatException on a non-numeric value.
     */
    override fun discountBigDecimal(): BigDecimal = discountAmount.toBigDecimal()
}
