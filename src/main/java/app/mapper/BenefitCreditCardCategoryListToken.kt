/*
 * Gson type token that keeps the CreditCardCategoryViewModel list type despite generic erasure.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.domain.model.BenefitViewModel

internal class BenefitCreditCardCategoryListToken : TypeToken<List<BenefitViewModel.CreditCardCategoryViewModel>>()
