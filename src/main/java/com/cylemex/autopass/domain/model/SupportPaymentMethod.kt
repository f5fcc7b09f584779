/*
 * A payment method's id and name, read by Gson from same-named JSON keys.
 */
package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName
data class SupportPaymentMethod(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
