package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are required constructor arguments with no defaults.
 */
data class SupportPaymentMethod(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String
)
