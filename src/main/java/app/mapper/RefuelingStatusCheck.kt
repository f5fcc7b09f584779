/*
 * Runs the limit checks in order, emits the first failing check's SemanticError, and otherwise
 * emits isUserPreOrdered.
 */
package app.mapper

import app.api.ApiAiPackageInfo
import app.api.SemanticError
import app.api.model.BaseResponse
import io.reactivex.Single
import io.reactivex.SingleSource

object RefuelingStatusCheck : (BaseResponse<ApiAiPackageInfo>) -> SingleSource<out Boolean> {
    override fun invoke(response: BaseResponse<ApiAiPackageInfo>): SingleSource<out Boolean> {
        // This check runs first, so quotaLeft 0 gives UnknownSemanticError even when
        // hourlyRateLimitExceeded is also set.
        if (response.data.quotaLeft <= 0) return Single.error(SemanticError.UnknownSemanticError)
        if (response.data.overallQuotaExceeded) return Single.error(SemanticError.EmptySemanticQuery)
        if (response.data.hourlyRateLimitExceeded) return Single.error(SemanticError.InvalidSemanticQuery)
        return Single.just(response.data.isUserPreOrdered)
    }
}
