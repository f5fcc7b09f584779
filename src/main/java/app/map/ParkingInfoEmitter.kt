/*
 * Ignores its Unit argument and pushes an UpdateParkingInfo event carrying the fixed parkingInfos
 * list onto the presenter's actionDispatcher.
 */
package app.map

import com.cylemex.autopass.domain.model.ParkingInfo

internal class ParkingInfoEmitter(
    private val presenter: MapPresenter,
    private val parkingInfos: List<ParkingInfo>
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {

        presenter.actionDispatcher.onNext(MapEvent.UpdateParkingInfo(parkingInfos))
    }
}
