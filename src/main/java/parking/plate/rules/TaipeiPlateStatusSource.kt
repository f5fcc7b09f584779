/*
 * Computes a plate item's display flags from its Taipei parking state. Edit is always shown and
 * the rental hint follows isRentalCar. The two constructor flags decide whether waiting or an
 * error can appear.
 */
package parking.plate.rules

import app.carplate.CarPlateItemDisplayConfig
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.TaipeiCity

class TaipeiPlateStatusSource(
    private val allowRentalBindingFail: Boolean,
    private val checkRegisterFailure: Boolean
) : PlateStatusSource {
    override fun evaluate(licensePlate: LicensePlate): CarPlateItemDisplayConfig {
        var config = CarPlateItemDisplayConfig(showEdit = true)
        val isRental = licensePlate.isRentalCar
        val hasRegisterErrors = licensePlate.cityLorriNiaRegisters.any { it.isBindingFail() }
        // A register binding failure counts only when checkRegisterFailure is true, and it reaches
        // the result only in the else branch.
        var showError = hasRegisterErrors && checkRegisterFailure
        when (licensePlate.cityParkinglots.taipeiCity.state()) {
            is TaipeiCity.TaipeiState.Processing -> {
                // Processing never shows an error, and it shows waiting only if
                // allowRentalBindingFail is true.
                config = config.copy(
                    showError = false,
                    showWaiting = allowRentalBindingFail,
                    showRentalCarHint = isRental,
                )
            }
            is TaipeiCity.TaipeiState.BindingFailed -> {
                config = config.copy(
                    showError = allowRentalBindingFail,
                    showWaiting = false,
                    showRentalCarHint = isRental
                )
            }
            else -> {
                // For example, a plate with a failed register binding in another state shows an
                // error only when both constructor flags are true.
                showError = showError && allowRentalBindingFail
                config = config.copy(
                    showError = showError,
                    showWaiting = false,
                    showRentalCarHint = isRental
                )
            }
        }
        return config
    }
}
