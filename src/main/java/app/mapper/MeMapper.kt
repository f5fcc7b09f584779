/*
 * Unwraps the ApiMe payload and converts it with toMe into the domain Me model.
 */
package app.mapper

import app.api.ApiMe
import app.api.model.BaseResponse
import app.api.toMe
import com.cylemex.autopass.domain.model.Me

object MeMapper : (BaseResponse<ApiMe>) -> Me {
    override fun invoke(it: BaseResponse<ApiMe>): Me {
        return it.data.toMe()
    }
}
