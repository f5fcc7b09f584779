/*
 * Holds up to three optional requests and derives from them which kind of approval applies.
 */
package com.cylemex.autopass.domain.model

import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

data class ApprovePaymentRequest(
    val refuelingRequests: RefuelingRequests?,
    val invoiceRequest: InvoiceRequest?,
    val selfServiceRefuelingRequest: SelfServiceRefuelingRequest?,
) {
    fun anyRequest(): Boolean {
        return listOfNotNull(refuelingRequests, invoiceRequest, selfServiceRefuelingRequest).isNotEmpty()
    }

    /**
     * When both are set, refuelingRequests wins over invoiceRequest; the self-service request is
     * never returned here.
     */
    fun paymentRequest(): PaymentRequest? {
        return listOfNotNull(refuelingRequests, invoiceRequest).firstOrNull()
    }

    /**
     * Self-service takes precedence, so with it and an invoice both set the type is
     * SELF_SERVICE_REFUELING.
     */
    fun requestType(): RequestType {
        return when {
            selfServiceRefuelingRequest != null -> RequestType.SELF_SERVICE_REFUELING
            paymentRequest() != null -> RequestType.PAYMENT
            else -> RequestType.NONE
        }
    }

}
