/*
 * Turns each simple order in a list response into a domain RefuelingOrder through
 * toRefuelingOrder, keeping the response order, so empty input yields an empty list.
 */
package app.mapper

import app.api.ApiOrdersSimple
import app.api.model.BaseResponse
import app.api.toRefuelingOrder
import com.cylemex.autopass.domain.model.RefuelingOrder

internal object RefuelingOrderListMapper :
    (BaseResponse<List<ApiOrdersSimple>>) -> List<RefuelingOrder> {
    override fun invoke(response: BaseResponse<List<ApiOrdersSimple>>): List<RefuelingOrder> = response.data.map { it.toRefuelingOrder() }
}
