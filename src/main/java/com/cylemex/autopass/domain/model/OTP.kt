/*
 * Serializable pair of a mobile number and a Long expiry value.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class OTP(
    val expiresIn: Long,
    val mobile: String
) : Serializable
