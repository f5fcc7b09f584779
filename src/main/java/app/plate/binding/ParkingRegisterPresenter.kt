/*
 * Lists cached plates as display items and reacts to register deletion gestures, with display
 * statuses coming from a FixedPlateStatusSource. Deletion methods only record events and tell the
 * view; this presenter calls no model operation for them.
 */
package app.plate.binding

import app.base.MapActionPresenter as SessionManager
import app.carplate.CarPlateDisplayItem
import app.facade.LicensePlateListFacade
import parking.plate.rules.FixedPlateStatusSource
import org.koin.core.component.inject

class ParkingRegisterPresenter(override val view: ParkingRegisterView) : SessionManager(view) {
    private val model: LicensePlateListFacade by inject()

    fun loadRegisters() {
        // Items are built synchronously from cached plates, and no refresh is requested.
        val items = CarPlateDisplayItem.from(model.getLicensePlates(), FixedPlateStatusSource())
        view.showRegisterList(items)
    }

    fun deleteRegister(plateNumber: String) {
        coordinator.lorriNiaEvents()
            .trackPlateSelectPageTap(plateNumber)
        view.showDeleteSuccess(plateNumber)
    }

    fun trackDeleteAll() {
        coordinator.lorriNiaEvents().trackPlateSelectLeave()
    }

    fun confirmDeleteAll() {
        coordinator.lorriNiaEvents().trackAddOtherPlateTap()
        view.showAllDeleted()
    }

    fun trackDeleteCancel() {
        coordinator.lorriNiaEvents().trackPlateSelectPageView();
    }
}
