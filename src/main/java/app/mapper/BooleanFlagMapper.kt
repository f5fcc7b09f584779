/*
 * Wraps the payload's isUserPreOrdered flag in a Single, so the mapper can serve as a flatMap step
 * in a reactive chain.
 */
package app.mapper

import app.api.ApiAiPackageInfo
import app.api.model.BaseResponse
import io.reactivex.Single
import io.reactivex.SingleSource

object BooleanFlagMapper : (BaseResponse<ApiAiPackageInfo>) -> SingleSource<out Boolean> {
    override fun invoke(response: BaseResponse<ApiAiPackageInfo>): SingleSource<out Boolean> =
        Single.just(response.data.isUserPreOrdered)
}
