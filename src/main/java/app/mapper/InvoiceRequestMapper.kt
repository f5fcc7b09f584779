/*
 * Unwraps the transaction detail from the response envelope and converts it with toInvoiceRequest
 * into an InvoiceRequest.
 */
package app.mapper

import app.api.ApiTransactionDetail
import app.api.model.BaseResponse
import app.api.toInvoiceRequest
import com.cylemex.autopass.domain.model.InvoiceRequest

object InvoiceRequestMapper : (BaseResponse<ApiTransactionDetail>) -> InvoiceRequest {
    override fun invoke(it: BaseResponse<ApiTransactionDetail>): InvoiceRequest = it.data.toInvoiceRequest()
}
