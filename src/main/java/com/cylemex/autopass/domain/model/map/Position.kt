/*
 * Holds a serializable latitude/longitude pair that prints as "lat,lng", with a zero-coordinate
 * constant.
 */
package com.cylemex.autopass.domain.model.map

import java.io.Serializable

data class Position(
    val lat: Double,
    val lng: Double,
) : Serializable {

    override fun toString() = "$lat,$lng"

    companion object {
        val NULL = Position(0.0, 0.0)
    }
}
