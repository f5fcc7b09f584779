/*
 * Unwraps the ApiLorriNiaOrder payload of a response and converts it to the domain LorriNiaOrder
 * with toLorriNiaOrder.
 */
package app.mapper

import app.api.ApiLorriNiaOrder
import app.api.model.BaseResponse
import app.api.toLorriNiaOrder
import com.cylemex.autopass.domain.model.LorriNiaOrder

internal object LorriNiaOrderMapper : Function1<BaseResponse<ApiLorriNiaOrder>, LorriNiaOrder> {
    override fun invoke(it: BaseResponse<ApiLorriNiaOrder>): LorriNiaOrder {
        return it.data.toLorriNiaOrder()
    }
}
