/*
 * Drives the add-plate screen. It holds the vehicle type and energy source the view reports,
 * checks the plate text and submits it through VehicleRegisterFacade. submit() only validates and
 * hands the values back to the view's addPlate. confirmSubmitCarPlate performs the request, tracks
 * completion and maps server error codes to messages. The chosen vehicle type also decides which
 * validator checks the plate, so updateVehicleType should run before validate for the right rules
 * to apply.
 */
package app.plate.add

import app.base.MapActionPresenter
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.VehicleType
import app.facade.VehicleRegisterFacade
import app.util.attach as disposeBy
import validation.CarPlateValidator
import validation.LegacyCarPlateValidator
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class AddPlatePresenter(
    override val view: AddPlateView,
    private val useCase: VehicleRegisterFacade
) : MapActionPresenter(view) {

    /**
     * Both start as null and stay null until the view reports a choice. submit() refuses to add a
     * plate while either is unset.
     */
    private var vehicleType: VehicleType? = null
    private var energySource: LicensePlate.EnergySource? = null

    fun getEnergySourceGroups(): List<EnergySourceGroup> = useCase.getEnergySourceGroups()

    fun isFeatureEnabled() = useCase.hasBoundCreditCard()

    /**
     * An empty string shows the "please enter" message. A non-empty string that fails isValid
     * shows the invalid-plate message. Only a passing plate triggers onPlateValidated.
     */
    fun validate(carPlate: String): Boolean {
        return if (carPlate.isEmpty()) {
            view.showInputError(
                stringResources.getString(R.string.validation_please_enter_your_car_plate)
            )
            false
        } else {
            if (isValid(carPlate)) {
                view.onPlateValidated()
                true
            } else {
                view.showInputError(
                    stringResources.getString(R.string.message_invalid_license_plate_value)
                )
                false
            }
        }
    }

    /**
     * Drops the current selection when the new list of offered types no longer contains it. A null
     * selection is also not in any list, so it triggers clearVehicleType as well.
     */
    fun filterVehicleType(optionVehicleTypes: List<VehicleType>) {
        if (vehicleType !in optionVehicleTypes) {
            vehicleType = null
            view.clearVehicleType()
        }
    }

    /**
     * Nothing is requested unless validate passes, and validate also calls onPlateValidated on the
     * view. Loading is shown on subscribe and hidden in doFinally, so it is hidden on both success
     * and error.
     */
    fun confirmSubmitCarPlate(carPlate: String, vehicleType: LicensePlate.VehicleType, energySource: LicensePlate.EnergySource) {
        if (validate(carPlate)) {
            useCase.fetchLicensePlate(view.carPlate, vehicleType, energySource)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Keep the terms agreement state from before the plate was added for the success callback
                    val isOriginSettingAgreeTerms = isTermsAgreed
                    coordinator.plateTracker().trackAddPlateComplete(
                        vehicleType.value,
                        energySource.value
                    )
                    view.windowTitle()
                    // Rental cars get their own message. Otherwise, the terms state is restored
                    // once the bottom alert is dismissed.
                    if (it.isRentalCar) {
                        view.showRentalCarMessage()
                    } else {
                        view.showBottomAlert(context.getString(2132017340), {
                            view.setTermsState(isOriginSettingAgreeTerms, useCase.hasBoundCreditCard())
                        })
                    }
                }, {
                    onErrorWith(it) {
                        // Three known server codes map to local strings. Any other code falls back
                        // to the server's own message, and nothing is shown when the error body is
                        // null.
                        val errorMsg = when (it?.error?.code) {
                            "plate_numbers_already_max" -> context.getString(2132018271)
                            "plate_number_already_exists" -> context.getString(2132018268)
                            "duplicate_plate_number" -> context.getString(2132017336)
                            else -> null
                        }
                        if (errorMsg != null) {
                            view.showBottomMessage(errorMsg)
                        } else {
                            it?.error?.let { view.showBottomMessage(it.message) }
                        }
                    }
                }).apply {
                    // The subscription is passed to disposeBy together with the view, not kept in
                    // this presenter.
                    disposeBy(view)
                }
        }
    }

    fun openTermsPage() {
        coordinator.plateTracker().trackAddPlatePageview()
    }

    fun updateEnergySource(energySource: LicensePlate.EnergySource) {
        this.energySource = energySource
    }

    fun updateVehicleType(vehicleType: VehicleType) {
        this.vehicleType = vehicleType
    }

    /**
     * Uppercases with the default locale, so "abc1234" becomes "ABC1234" before validation. A
     * missing vehicle type shows a plate error but does not return, so validate still runs and may
     * show its own input error.
     */
    fun submit() {
        val carPlate = view.carPlate.uppercase(Locale.getDefault())
        if (vehicleType == null) {
            view.showPlateError(
                stringResources.getString(R.string.validation_please_enter_your_car_plate)
            )
        }
        // The !! operators rest on the null checks in this same condition, because mutable
        // properties cannot be smart-cast.
        if (validate(carPlate) && vehicleType != null && energySource != null) {
            view.addPlate(carPlate, vehicleType?.toLicensePlateVehicleType()!!, energySource!!)
        }
    }

    /**
     * Read fresh from the current user on every access. confirmSubmitCarPlate captures it before
     * showing the success alert.
     */
    val isTermsAgreed: Boolean
        get() = useCase.getMe().city.taipei.termOfServiceAgree

    /**
     * The vehicle type key "micro_electric_bike" selects LegacyCarPlateValidator. Any other type,
     * or no type at all, uses CarPlateValidator.
     */
    private fun isValid(plate: String) = if (vehicleType?.key == "micro_electric_bike") {
        // Micro electric bikes are checked with the legacy validator
        LegacyCarPlateValidator(plate).validate()
    } else {
        CarPlateValidator(plate).validate()
    }
}
