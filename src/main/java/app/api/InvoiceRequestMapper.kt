/*
 * Converts an ApiTransactionDetail into the domain InvoiceRequest one field at a time.
 */
package app.api

import com.cylemex.autopass.domain.model.InvoiceRequest

/**
 * Renames transactionTypeI18n to transactionTypeName and invoiceOrderUrl to orderUrl; reading any
 * unset lateinit field throws UninitializedPropertyAccessException.
 */
internal fun ApiTransactionDetail.toInvoiceRequest(): InvoiceRequest {
    return InvoiceRequest(
        id = this.id,
        chainStoreName = this.chainStoreName,
        transactionType = this.transactionType,
        transactionTypeName = this.transactionTypeI18n,
        requestDescription = this.requestDescription,
        plateNumber = this.plateNumber,
        state = this.state,
        paymentState = this.paymentState,
        itemAmount = this.itemAmount,
        discountAmount = this.discountAmount,
        amount = this.amount,
        expiresIn = this.expiresIn,
        mochipayIssueReceipt = this.mochipayIssueReceipt,
        orderUrl = this.invoiceOrderUrl,
    )
}
