/*
 * Sends a parking lot's status update through the injected PoiUseCase when the report dialog asks
 * for it, and hands the subscription to that view.
 */
package app.bottomsheet

import app.base.MapActionPresenter
import com.cylemex.autopass.domain.interactor.PoiUseCase
import app.util.attach as addTo
import org.koin.core.component.inject

internal class ReportPresenter(view: DialogMarker) : MapActionPresenter(view) {

    final override val view: DialogMarker = view

    private val poiUseCase: PoiUseCase by inject()

    fun reportParking(parkingLotId: String, status: String) {
        poiUseCase
            .updateStatus(parkingLotId, status)
            .subscribe({ }, { })
            .addTo(view)
    }
}
