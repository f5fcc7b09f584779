package com.cylemex.autopass.domain.model.google

/**
 * Named lat/lng; Geometry.position() renames lng to lon for Position.
 */
data class Location(
    val lat: Double,
    val lng: Double
)
