/*
 * Poi subtype that can be built with no arguments, which gives coordinates 0.0, 0.0 and id
 * "empty".
 */
package com.cylemex.autopass.domain.model.poi

data class EmptyPoi(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val id: String = "empty"
) : Poi()
