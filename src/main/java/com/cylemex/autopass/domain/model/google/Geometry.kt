package com.cylemex.autopass.domain.model.google

import com.cylemex.autopass.domain.model.map.Position

/**
 * Location is private, so position() is the only way to read it; it maps to a Position.
 */
data class Geometry(private val location: Location) {
    fun position(): Position {
        return Position(
            lat = location.lat,
            lng = location.lng
        )
    }
}
