/*
 * Holds a token and its expiry time as an unparsed string.
 */
package com.cylemex.autopass.domain.model

data class OneTimeToken(
    val token: String,
    val expiredAt: String
)
