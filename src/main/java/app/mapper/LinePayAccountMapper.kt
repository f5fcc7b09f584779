/*
 * Unwraps the LinePayAccountResponse payload of an API response and converts it to the domain
 * LinePayAccount with toLinePayAccount.
 */
package app.mapper

import app.api.model.BaseResponse
import app.api.model.LinePayAccountResponse
import app.api.model.toLinePayAccount
import com.cylemex.autopass.domain.model.LinePayAccount

internal object LinePayAccountMapper : Function1<BaseResponse<LinePayAccountResponse>, LinePayAccount> {
    override fun invoke(it: BaseResponse<LinePayAccountResponse>): LinePayAccount {
        return it.data.toLinePayAccount()
    }
}
