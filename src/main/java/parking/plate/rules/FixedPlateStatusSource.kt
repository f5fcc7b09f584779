/*
 * A PlateStatusSource that ignores the plate it is given and returns a display config with edit,
 * waiting, error and the rental-car hint all turned off.
 */
package parking.plate.rules

import app.carplate.CarPlateItemDisplayConfig
import com.cylemex.autopass.domain.model.LicensePlate

class FixedPlateStatusSource : PlateStatusSource {
    override fun evaluate(licensePlate: LicensePlate): CarPlateItemDisplayConfig {
        return CarPlateItemDisplayConfig(
            showEdit = false,
            showWaiting = false,
            showError = false,
            showRentalCarHint = false
        )
    }
}
