/*
 * Unwraps the one-time token payload and converts it with toOneTimeToken into a domain
 * OneTimeToken.
 */
package app.mapper

import app.api.ApiOneTimeToken
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.OneTimeToken

object OneTimeTokenExtractor : (BaseResponse<ApiOneTimeToken>) -> OneTimeToken {
    override fun invoke(it: BaseResponse<ApiOneTimeToken>): OneTimeToken {
        return it.data.toOneTimeToken()
    }
}
