/*
 * Contract for a parking session on the map: position and state queries, plus stop, select, clear
 * and transition operations.
 */
package app.map.listener

import app.poi.detail.PoiSection
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ParkingLot

interface ParkingSession {
    fun getPosition(): Position?
    fun isActive(): Boolean
    fun isAvailable(): Boolean

    fun stop()
    fun select(poiId: String)
    fun clear()
    fun onTransition(poi: ParkingLot, payment: PoiSection)
}
