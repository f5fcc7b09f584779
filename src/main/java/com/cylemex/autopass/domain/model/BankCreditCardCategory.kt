/*
 * Holds one bank as Gson reads it from JSON: its name, short name, colour string, optional logo
 * URL and the card categories under it.
 */
package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName

data class BankCreditCardCategory(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("short_name") val shortName: String,
    @field:SerializedName("color") val color: String,
    @field:SerializedName("logo_image") val logoImageUrl: String?,
    @field:SerializedName("credit_card_categories") val creditCardCategories: List<CreditCardCategory>
)
