/*
 * Maps each ApiLorriNiaBill in the response list to a LorriNiaBill with toLorriNiaBill, keeping
 * order; an empty payload yields an empty list.
 */
package app.mapper

import app.api.ApiLorriNiaBill
import app.api.model.BaseResponse
import app.api.toLorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBill

object LorriNiaBillListFromResponseMapper :
    (BaseResponse<List<ApiLorriNiaBill>>) -> List<LorriNiaBill> {
    override fun invoke(response: BaseResponse<List<ApiLorriNiaBill>>): List<LorriNiaBill> {
        return response.data.map(ApiLorriNiaBill::toLorriNiaBill)
    }
}
