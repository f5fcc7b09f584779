/*
 * Calls onSelected with the lot, then dispatches DetailPoiFetched for it; if onSelected throws, no
 * event is sent.
 */
package app.map

import com.cylemex.autopass.domain.model.poi.ParkingLot

internal class ParkingLotSelectHandler(
    private val onSelected: (ParkingLot) -> Unit,
    private val presenter: MapPresenter) : (ParkingLot) -> Unit {

    override fun invoke(parkingLot: ParkingLot) {
        onSelected(parkingLot)
        presenter.actionDispatcher.onNext(MapEvent.DetailPoiFetched(parkingLot))
    }
}
