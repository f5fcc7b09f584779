/*
 * The payload type already is the domain CreditCardCategoryBenefits, so the mapper only unwraps
 * data from the response and does not convert it.
 */
package app.mapper

import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.credit.card.CreditCardCategoryBenefits

internal object CreditCardBenefitsExtractor : Function1<BaseResponse<CreditCardCategoryBenefits>, CreditCardCategoryBenefits> {
    override fun invoke(it: BaseResponse<CreditCardCategoryBenefits>): CreditCardCategoryBenefits {
        return it.data
    }
}
