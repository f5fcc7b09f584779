/*
 * Returns the SelfServiceRefuelingRequest payload from the response envelope as is, with no
 * conversion step.
 */
package app.mapper

import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

object SelfServiceRefuelingBodyExtractor :
    (BaseResponse<SelfServiceRefuelingRequest>) -> SelfServiceRefuelingRequest {
    override fun invoke(it: BaseResponse<SelfServiceRefuelingRequest>): SelfServiceRefuelingRequest =
        it.data
}
