/*
 * Unwraps the ApiConfig payload of a response and converts it to the domain Bootstrap with
 * toBootstrap.
 */
package app.mapper

import app.api.ApiConfig
import app.api.model.BaseResponse
import app.api.toBootstrap
import com.cylemex.autopass.domain.model.Bootstrap

internal object BootstrapMapper : Function1<BaseResponse<ApiConfig>, Bootstrap> {
    override fun invoke(it: BaseResponse<ApiConfig>): Bootstrap {
        return it.data.toBootstrap()
    }
}
