/*
 * Supports adding and editing a vehicle: it creates or updates plates through LicensePlateManager,
 * checks card binding through CreditCardUseCase, and reads the profile and energy source groups
 * from AutopassService. Adding yields the plate returned by addLicensePlate as a Single, while
 * updating by id yields only a Completable.
 */
package app.facade

import app.api2.AutopassService
import app.payment.CreditCardUseCase
import app.payment.LicensePlateManager
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single

class VehicleRegisterFacade(
    private val creditCardUseCase: CreditCardUseCase,
    private val licensePlateUseCase: LicensePlateManager,
    private val repository: AutopassService,
) {
    /**
     * Throws UnCheckLoginException when no profile is cached.
     */
    fun getMe(): Me {
        return repository.getCurrentProfile() ?: throw UnCheckLoginException
    }

    fun hasBoundCreditCard() = creditCardUseCase.hasCreditCard()

    /**
     * Adds a plate by passing fetchCarPlate, the vehicle type and the energy source to
     * addLicensePlate.
     */
    fun fetchLicensePlate(
        fetchCarPlate: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Single<LicensePlate> {
        return licensePlateUseCase.addLicensePlate(fetchCarPlate, vehicleType, energySource)
    }

    fun updateLicensePlate(
        id: String,
        fetchCarPlate: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Completable {
        return licensePlateUseCase.updateLicensePlate(id, fetchCarPlate, vehicleType, energySource)
    }

    /**
     * Read synchronously from the service.
     */
    fun getEnergySourceGroups(): List<EnergySourceGroup> {
        return repository.getEnergySourceGroups()
    }
}
