/*
 * Sealed base for map points, giving each subclass an id and a Position lookup plus a
 * construction-time timestamp in milliseconds.
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.map.Position
import java.io.Serializable

sealed class Poi(val timestamp: Long = System.currentTimeMillis()) : Serializable {
    /**
     * Both when blocks omit else, so a new Poi subclass won't compile until each block gets a
     * branch.
     */
    fun id(): String = when (this) {
        is ParkingLot -> this.id
        is SearchResult -> this.id
        is EmptyPoi -> this.id
        is GasStation -> this.id
        is Parking -> this.id
        is ChainStore -> this.id
    }

    fun position() = when (this) {
        is ParkingLot -> Position(lat, lng)
        is SearchResult -> Position(lat, lng)
        is EmptyPoi -> Position(lat, lng)
        is GasStation -> Position(lat, lng)
        is Parking -> Position(lat, lng)
        is ChainStore -> Position(lat, lng)
    }

    companion object {
        const val SEARCH_RESULT = "-1"
    }
}
