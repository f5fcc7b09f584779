package app.api

import com.cylemex.autopass.domain.model.ApprovePaymentRequest

/**
 * A missing part maps to null; invoice becomes transactionDetailRequest.
 */
fun ApiApprovePaymentRequest.toApprovePaymentRequest() = ApprovePaymentRequest(
    refuelingOrderRequest = refuelingRequest?.toRefuelingRequests(),
    transactionDetailRequest = invoice?.toInvoiceRequest(),
    selfServiceRefuelingRequest = selfServiceRefuelingRequest,
)
