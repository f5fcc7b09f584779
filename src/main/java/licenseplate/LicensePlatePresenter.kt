/*
 * Validates a typed license plate against rules chosen by the selected vehicle type, holds the
 * vehicle type and energy source the user picks, and submits the plate through the use case.
 * onSubmitClicked uppercases the view's text, validates it and hands it back through
 * view.submitPlate. submitCarPlate validates again, fetches, and turns the result into a rental
 * message, a success alert leading to payment, or an error message.
 */
package licenseplate

import app.base.MapActionPresenter
import app.facade.VehicleRegisterFacade
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.VehicleType
import java.util.Locale
import app.util.attach as addTo
import validation.CarPlateValidator
import validation.LegacyCarPlateValidator
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Presenter that facilitates in the enrollment of [LicensePlate].
 */
class LicensePlatePresenter(
    override val view: LicensePlateView,
    private val useCase: VehicleRegisterFacade
) : MapActionPresenter(view) {

    private var vehicleType: VehicleType? = null
    private var energySource: LicensePlate.EnergySource? = null

    /**
     * Each call shows exactly one outcome on the view: an empty-text error, an invalid-character
     * error or the valid state. It returns true only for the last of these.
     */
    fun validateCarPlate(carPlate: String): Boolean {
        return if (carPlate.isEmpty()) {
            view.showCarPlateError(stringResources.getString(R.string.text_cannot_be_empty))
            false
        } else if (!isPlateValidForType(carPlate)) {
            view.showCarPlateError(stringResources.getString(R.string.error_invalid_char))
            false
        } else {
            view.showValidPlate()
            true
        }
    }

    fun onVehicleTypesChanged(optionVehicleTypes: List<VehicleType>) {
        // A null stored type is never in the list, so it also triggers clearVehicleType.
        if (vehicleType !in optionVehicleTypes) {
            vehicleType = null
            view.clearVehicleType()
        }
    }

    /**
     * Three server error codes map to local messages. Any other code shows the server's own
     * message, and nothing is shown when the parsed error is missing.
     */
    fun submitCarPlate(carPlate: String, vehicleType: LicensePlate.VehicleType, energySource: LicensePlate.EnergySource) {
        // On invalid input this returns before any request is made; validateCarPlate has already
        // shown the error.
        validateCarPlate(carPlate = carPlate) || return

        // Loading is shown when the request starts and hidden in doFinally after success, error or
        // disposal; the result callbacks are observed on the Android main thread.
        useCase.fetchLicensePlate(view.carPlate, vehicleType, energySource)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ licensePlate ->
                coordinator.plateTracker().trackAddPlateComplete(vehicleType.value, energySource.value)
                view.logAddCarPlateEvent()
                // Rental plates get their own message instead of the success message, whose
                // callback moves on to the payment page.
                if (licensePlate.isRentalCar) view.showRentalCarMessage() else {
                    val message = context.getString(R.string.message_add_plate_success)
                    view.showBottomAlert(message, {
                        view.navigateToPaymentPage()
                    })
                }
            }) { throwable ->
                onErrorWith(throwable) { error ->
                    when (error?.error?.code) {
                        "duplicate_plate_number" -> view.showBottomMessage(context.getString(R.string.plate_is_in_used))
                        "plate_number_already_exists" -> view.showBottomMessage(context.getString(R.string.max_plates_repeat))
                        "plate_numbers_already_max" -> view.showBottomMessage(context.getString(R.string.max_plates_used))
                        else -> error?.error?.let { view.showBottomMessage(it.message) }
                    }
                }
            }
            .addTo(view)
    }

    /**
     * Read from the use case on every access; nothing is cached here.
     */
    val energySourceGroups: List<EnergySourceGroup>
        get() = useCase.getEnergySourceGroups()

    fun finishFlow() {
        coordinator.plateTracker().trackAddPlatePageview()
    }

    fun setEnergySource(energySource: LicensePlate.EnergySource) {
        this.energySource = energySource
    }

    /**
     * This also changes which validator isPlateValidForType picks for later checks.
     */
    fun setVehicleType(vehicleType: VehicleType) {
        this.vehicleType = vehicleType
    }

    fun onSubmitClicked() {
        val carPlate = view.carPlate.uppercase(Locale.getDefault())
        // A missing type only shows an error; plate validation still runs, so both problems appear
        // together.
        if (vehicleType == null) {
            view.showVehicleTypeError(stringResources.getString(R.string.text_cannot_be_empty))
        }

        val isPlateValid = validateCarPlate(carPlate = carPlate)
        // Submission needs all three values, and a missing energy source skips it without any
        // message.
        if (isPlateValid && vehicleType != null && energySource != null) {
            view.submitPlate(carPlate, vehicleType?.toLicensePlateVehicleType()!!, energySource!!)
        }
    }

    private fun isPlateValidForType(carPlate: String): Boolean {
        // Only the micro_electric_bike key uses the legacy rules; any other key, or no type
        // selected, uses CarPlateValidator.
        if (vehicleType?.key == "micro_electric_bike") {
            val validator = LegacyCarPlateValidator(carPlate)
            return validator.validate()
        } else {
            val validator = CarPlateValidator(carPlate)
            return validator.validate()
        }
    }
}
