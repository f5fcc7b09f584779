/*
 * Returns the already typed category list from the response envelope unchanged, so no per-item
 * conversion happens here.
 */
package app.mapper

import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.BankCreditCardCategory

object BankCreditCardCategoryExtractor :
    (BaseResponse<List<BankCreditCardCategory>>) -> List<BankCreditCardCategory> {
    override fun invoke(it: BaseResponse<List<BankCreditCardCategory>>): List<BankCreditCardCategory> {
        return it.data
    }
}
