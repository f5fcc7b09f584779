/*
 * Unwraps the data payload of an approve-payment API response and converts it to the domain
 * ApprovePaymentRequest with toApprovePaymentRequest.
 */
package app.mapper

import app.api.ApiApprovePaymentRequest
import app.api.model.BaseResponse
import app.api.toApprovePaymentRequest
import com.cylemex.autopass.domain.model.ApprovePaymentRequest

internal object ApprovePaymentMapper : Function1<BaseResponse<ApiApprovePaymentRequest>, ApprovePaymentRequest> {
    override fun invoke(it: BaseResponse<ApiApprovePaymentRequest>): ApprovePaymentRequest {
        return it.data.toApprovePaymentRequest()
    }
}
