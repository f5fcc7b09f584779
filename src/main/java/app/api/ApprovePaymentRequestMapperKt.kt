package app.api

import com.cylemex.autopass.domain.model.ApprovePaymentRequest

/**
 * A missing part maps to null; invoice becomes invoiceRequest.
 */
fun ApiApprovePaymentRequest.toApprovePaymentRequest() = ApprovePaymentRequest(
    refuelingRequests = refuelingRequest?.toRefuelingRequests(),
    invoiceRequest = invoice?.toInvoiceRequest(),
    selfServiceRefuelingRequest = selfServiceRefuelingRequest,
)
