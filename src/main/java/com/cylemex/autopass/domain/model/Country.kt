/*
 * Wraps a single country string as a value type with structural equality.
 */
package com.cylemex.autopass.domain.model

data class Country(
    val country: String
)
