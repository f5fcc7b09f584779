/*
 * Pairs a city name with its list of Country values.
 */
package com.cylemex.autopass.domain.model

data class City(
    val city: String,
    val countries: List<Country>
)
