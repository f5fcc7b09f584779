/*
 * setLicensePlate must run before modifyVehicleType, because licensePlate is lateinit and reading
 * it earlier throws. The chosen vehicle type lives only in this presenter until the view sends a
 * type and an energy source to save.
 */
package app.vehicle

import app.base.MapActionPresenter
import app.facade.VehicleRegisterFacade
import app.util.attach
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.VehicleType
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Holds the plate being modified and the vehicle type chosen for it, which starts as the plate's
 * own, and saves both through PUT license_plates/{id}.
 */
class ModifyVehiclePresenter(
    override val view: ModifyVehicleView,
    private val useCase: VehicleRegisterFacade
) : MapActionPresenter(view) {

    private lateinit var licensePlate: LicensePlate
    /**
     * Null means no type is chosen.
     */
    private var vehicleType: VehicleType? = null

    fun setLicensePlate(licensePlate: LicensePlate) {
        this.licensePlate = licensePlate
        // Setting a plate resets the choice to that plate's own type.
        vehicleType = VehicleType.fromLicensePlate(licensePlate)
    }

    fun getVehicleTypesList(): List<EnergySourceGroup> = useCase.getEnergySourceGroups()

    fun setVehicleType(vehicleType: VehicleType?) {
        this.vehicleType = vehicleType
    }

    /**
     * Converted to the plate model's type, or null when nothing is chosen.
     */
    fun getVehicleType(): LicensePlate.VehicleType? = vehicleType?.toLicensePlateVehicleType()

    /**
     * Saves the type and energy source passed in here, not the one held in vehicleType. The plate
     * id and number come from the stored plate. The loading indicator is hidden on success, on
     * error and on disposal.
     */
    fun modifyVehicleType(vehicleType: LicensePlate.VehicleType, energySource: LicensePlate.EnergySource) {
        useCase.updateLicensePlate(licensePlate.id, licensePlate.plateNumber, vehicleType, energySource)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ view.onModifySuccess() }, { onError(it) })
            .attach(view)
    }
}
