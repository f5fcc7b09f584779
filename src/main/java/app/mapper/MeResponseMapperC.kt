/*
 * Turns the data payload of a response into the domain Me model via toMe.
 */
package app.mapper

import app.api.ApiMe
import app.api.model.BaseResponse
import app.api.toMe
import com.cylemex.autopass.domain.model.Me

internal object MeResponseMapperC : (BaseResponse<ApiMe>) -> Me {
    override fun invoke(it: BaseResponse<ApiMe>): Me = it.data.toMe()
}
