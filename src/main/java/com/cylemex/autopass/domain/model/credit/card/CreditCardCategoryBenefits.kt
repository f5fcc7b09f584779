/*
 * Groups a bank's card benefits under one named category, using the same Gson snake_case field
 * names.
 */
package com.cylemex.autopass.domain.model.credit.card

import com.google.gson.annotations.SerializedName

data class CreditCardCategoryBenefits(
	@SerializedName("id")
	val id: String,
	@SerializedName("name")
	val name: String,
	@SerializedName("bank_short_name")
	val bankShortName: String,
	@SerializedName("benefits")
	val benefits: List<CreditCardBenefit>
)
