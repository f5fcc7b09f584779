/*
 * Hands back the SelfServiceRefuelingRequest carried in the response envelope unchanged, without
 * any mapping of its fields.
 */
package app.mapper

import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

object SelfServiceRefuelingResponseExtractor : (BaseResponse<SelfServiceRefuelingRequest>) -> SelfServiceRefuelingRequest {
    override fun invoke(it: BaseResponse<SelfServiceRefuelingRequest>): SelfServiceRefuelingRequest {
        return it.data
    }
}
