/*
 * Converts each ApiOrdersSimple in the response's data list to a domain InvoiceOrder with
 * toInvoiceOrder, in the same order. An empty list stays empty.
 */
package app.mapper

import app.api.ApiOrdersSimple
import app.api.model.BaseResponse
import app.api.toInvoiceOrder
import com.cylemex.autopass.domain.model.InvoiceOrder

internal object InvoiceOrderListMapper : Function1<BaseResponse<List<ApiOrdersSimple>>, List<InvoiceOrder>> {
    override fun invoke(response: BaseResponse<List<ApiOrdersSimple>>): List<InvoiceOrder> {
        return response.data.map(ApiOrdersSimple::toInvoiceOrder)
    }
}
