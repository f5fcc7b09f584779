/*
 * Contract the presenter drives: it supplies the typed plate text, shows validation feedback,
 * clears the vehicle type, receives the validated submission, logs the add-plate event and opens
 * the payment page.
 */
package licenseplate

import app.base.ActionView
import app.plate.add.RentalCarView
import com.cylemex.autopass.domain.model.LicensePlate

interface LicensePlateView : ActionView, RentalCarView {
    fun showValidPlate()
    fun showCarPlateError(message: String)
    fun showVehicleTypeError(message: String)
    val carPlate: String
    fun clearVehicleType()
    fun submitPlate(carPlate: String, vehicleType: LicensePlate.VehicleType, energySource: LicensePlate.EnergySource)
    fun logAddCarPlateEvent()
    fun navigateToPaymentPage()
}
