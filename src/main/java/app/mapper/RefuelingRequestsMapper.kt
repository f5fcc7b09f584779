/*
 * Unwraps the refueling order payload and converts it with toRefuelingRequests into the domain
 * RefuelingRequests model.
 */
package app.mapper

import app.api.ApiRefuelingOrder
import app.api.model.BaseResponse
import app.api.toRefuelingRequests
import com.cylemex.autopass.domain.model.RefuelingRequests

object RefuelingRequestsMapper : (BaseResponse<ApiRefuelingOrder>) -> RefuelingRequests {
    override fun invoke(it: BaseResponse<ApiRefuelingOrder>): RefuelingRequests {
        return it.data.toRefuelingRequests()
    }
}
