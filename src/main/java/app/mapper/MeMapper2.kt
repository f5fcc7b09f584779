/*
 * Converts the response's ApiMe payload to the domain Me with toMe.
 */
package app.mapper

import app.api.ApiMe
import app.api.model.BaseResponse
import app.api.toMe
import com.cylemex.autopass.domain.model.Me

internal object MeMapper2 : Function1<BaseResponse<ApiMe>, Me> {
    override fun invoke(it: BaseResponse<ApiMe>): Me {
        return it.data.toMe()
    }
}
