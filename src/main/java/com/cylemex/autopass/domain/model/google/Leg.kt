/*
 * A Leg pairs a distance with a duration, and a Route lists its legs.
 */
package com.cylemex.autopass.domain.model.google

data class Leg(
    val distance: Distance,
    val duration: Duration
)
