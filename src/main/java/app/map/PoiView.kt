/*
 * The view contract that PoiPresenter drives: it shows POI lists, gas stations and parking lots,
 * and it hides a progress indicator when a load fails.
 */
package app.map

import app.base.BaseView
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi

interface PoiView: BaseView {
    /**
     * execute passes a report action's emailContext here as the message text.
     */
    fun showMessage(emailContext: String)
    fun showPoiList(poiList: List<Poi>)
    fun showNearbyPois(origin: Position, destinations: List<Poi>, callback: () -> Unit)
    fun showGasStation(gasStation: GasStation)
    /**
     * centeringMap comes straight from fetchGasStation.
     */
    fun showSelectedGasStation(gasStation: GasStation, centeringMap: Boolean)

    fun showParkingLot(parkingLot: ParkingLot, keepCoordinator: Boolean)
    /**
     * Both fetch methods call this on error.
     */
    fun hideProgress4()
}
