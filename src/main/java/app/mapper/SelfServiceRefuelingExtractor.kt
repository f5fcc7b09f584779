/*
 * The payload already has the domain SelfServiceRefuelingRequest type, so the response's data is
 * returned as is, without conversion.
 */
package app.mapper

import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

internal object SelfServiceRefuelingExtractor : Function1<BaseResponse<SelfServiceRefuelingRequest>, SelfServiceRefuelingRequest> {
    override fun invoke(it: BaseResponse<SelfServiceRefuelingRequest>): SelfServiceRefuelingRequest {
        return it.data
    }
}
