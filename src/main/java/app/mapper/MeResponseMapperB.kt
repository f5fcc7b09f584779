/*
 * Converts a response's data payload into the domain Me model through toMe, with the return type
 * inferred.
 */
package app.mapper

import app.api.ApiMe
import app.api.model.BaseResponse
import app.api.toMe
import com.cylemex.autopass.domain.model.Me

internal object MeResponseMapperB :
    (BaseResponse<ApiMe>) -> Me {
    override fun invoke(it: BaseResponse<ApiMe>) = it.data.toMe()
}
