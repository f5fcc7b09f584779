package app.plate.binding

import app.base.MapActionPresenter as SessionManager
import app.carplate.CarPlateDisplayItem
import app.facade.LicensePlateListFacade
import parking.plate.rules.FixedPlateStatusSource
import org.koin.core.component.inject

class ParkingRegisterPresenter(override val view: ParkingRegisterView) : SessionManager(view) {
    private val model: LicensePlateListFacade by inject()

    fun loadRegisters() {
        // Statuses come from FixedPlateStatusSource rather than from the user's card or auto-pay
        // settings.
        val items = CarPlateDisplayItem.from(model.getLicensePlates(), FixedPlateStatusSource())
        view.showRegisterList(items)
    }

    fun deleteRegister(plateNumber: String) {
        coordinator.parkingRegisterTracker()
            .trackDelete(plateNumber)
        // The view is told of success right after the delete is tracked.
        view.showDeleteSuccess(plateNumber)
    }

    fun trackDeleteAll() {
        coordinator.parkingRegisterTracker().trackDeleteAll()
    }

    fun confirmDeleteAll() {
        // The confirmation is tracked before the view shows that everything was deleted.
        coordinator.parkingRegisterTracker().trackDeleteAllConfirmed()
        view.showAllDeleted()
    }

    fun trackDeleteCancel() {
        coordinator.parkingRegisterTracker().trackDeleteCancel();
    }
}
