package app.payment

import com.cylemex.autopass.domain.model.map.Position

/**
 * Interface for calculating distance between two positions on the map.
 */
interface DistanceCalculator {
    /**
     * Calculates the distance between two positions.
     *
     * @param from Starting position
     * @param to Ending position
     * @return Distance between the positions
     */
    fun distanceBetween(from: Position, to: Position): Float
}
