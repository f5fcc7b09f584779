/*
 * Turns each simple order in a list response into a domain ParkingOrder through toParkingOrder,
 * keeping the response order, so empty input yields an empty list.
 */
package app.mapper

import app.api.ApiOrdersSimple
import app.api.model.BaseResponse
import app.api.toParkingOrder
import com.cylemex.autopass.domain.model.ParkingOrder

internal object ParkingOrderListMapper :
    (BaseResponse<List<ApiOrdersSimple>>) -> List<ParkingOrder> {
    override fun invoke(response: BaseResponse<List<ApiOrdersSimple>>): List<ParkingOrder> = response.data.map { it.toParkingOrder() }
}
