/*
 * Converts a transaction list response into domain GalviLorTransaction values.
 */
package app.mapper

import app.api.model.BaseResponse
import app.api.model.GalviLorTransactionResponse
import app.api.model.toGalviLorTransaction
import com.cylemex.autopass.domain.model.GalviLorTransaction

internal object GalviLorTransactionListMapper :
    (BaseResponse<List<GalviLorTransactionResponse>>) -> List<GalviLorTransaction> {
    /**
     * The output keeps the input order with one result per entry, and an empty data list gives an
     * empty result.
     */
    override fun invoke(it: BaseResponse<List<GalviLorTransactionResponse>>): List<GalviLorTransaction> = it.data.map { it.toGalviLorTransaction() }
}
