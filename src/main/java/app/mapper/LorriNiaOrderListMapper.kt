/*
 * Converts each simple order in the response list into a LorriNiaOrder via toLorriNiaOrder,
 * keeping order; empty data yields an empty list.
 */
package app.mapper

import app.api.ApiOrdersSimple
import app.api.model.BaseResponse
import app.api.toLorriNiaOrder
import com.cylemex.autopass.domain.model.LorriNiaOrder

object LorriNiaOrderListMapper : (BaseResponse<List<ApiOrdersSimple>>) -> List<LorriNiaOrder> {
    override fun invoke(response: BaseResponse<List<ApiOrdersSimple>>): List<LorriNiaOrder> =
        response.data.map(ApiOrdersSimple::toLorriNiaOrder)
}
