/*
 * Screen contract for adding a plate. It exposes the typed plate text, error and validation
 * feedback, and the terms state that AddPlatePresenter updates during submission.
 */
package app.plate.add

import app.base.BaseView
import com.cylemex.autopass.domain.model.LicensePlate

interface AddPlateView: BaseView, RentalCarView {
    val carPlate: String
    fun windowTitle()
    fun onPlateValidated()
    fun clearVehicleType()
    fun addPlate(carPlate: String, vehicleType: LicensePlate.VehicleType, energySource: LicensePlate.EnergySource)
    fun showPlateError(message: String)
    fun showInputError(message: String)
    fun setTermsState(isAgree: Boolean, hasBoundCreditCard: Boolean)
}
