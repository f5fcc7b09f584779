/*
 * A Route holds its legs in a list, each with a distance and a duration.
 */
package com.cylemex.autopass.domain.model.google

data class Route(
    val legs: List<Leg>
)
