package com.cylemex.autopass.domain.model.google

/**
 * Named lat/lng, as Position is.
 */
data class Location(
    val lat: Double,
    val lng: Double
)
