/*
 * Converts every ApiLorriNiaBill in the response data to a LorriNiaBill via toLorriNiaBill,
 * preserving order; empty data gives an empty list.
 */
package app.mapper

import app.api.ApiLorriNiaBill
import app.api.model.BaseResponse
import app.api.toLorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBill

object LorriNiaBillListMapper :
    (BaseResponse<List<ApiLorriNiaBill>>) -> List<LorriNiaBill> {
    override fun invoke(response: BaseResponse<List<ApiLorriNiaBill>>): List<LorriNiaBill> =
        response.data.map(ApiLorriNiaBill::toLorriNiaBill)
}
