/*
 * Converts a response's data payload into the domain Me model through toMe.
 */
package app.mapper

import app.api.ApiMe
import app.api.model.BaseResponse
import app.api.toMe
import com.cylemex.autopass.domain.model.Me

internal object MeResponseMapper :
    (BaseResponse<ApiMe>) -> Me {
    override fun invoke(it: BaseResponse<ApiMe>): Me = it.data.toMe()
}
