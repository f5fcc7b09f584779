/*
 * Unwraps the card-overview payload of a response and converts it to the domain Dashboard with
 * toDashboard.
 */
package app.mapper

import app.api.ApiCardOverview
import app.api.model.BaseResponse
import app.api.toDashboard
import com.cylemex.autopass.domain.model.Dashboard

internal object DashboardMapper : Function1<BaseResponse<ApiCardOverview>, Dashboard> {
    override fun invoke(it: BaseResponse<ApiCardOverview>): Dashboard {
        return it.data.toDashboard()
    }
}
