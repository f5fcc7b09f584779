/*
 * Wraps AutopassService license plate calls and keeps the repository's cached plate list in step
 * with each server response. Adding a plate refetches the whole list before emitting the new
 * plate. Update and city parking binding put the returned plate at index 0 of the cache and drop
 * the old entry with the same id, and delete removes the matching id. Only fetchLicensePlates, and
 * addLicensePlate through it, notifies the payment setting observer. All reads go straight to
 * repository.getLicensePlates, so callers see the cache as last written here.
 */
package app.payment

import app.api2.AutopassService
import app.observer.PaymentServiceSettingObserver
import com.cylemex.autopass.domain.model.LicensePlate
import io.reactivex.Completable
import io.reactivex.Single

class LicensePlateManager(
    private val repository: AutopassService,
    private val paymentServiceSettingChangedObserver: PaymentServiceSettingObserver
) {
    fun addLicensePlate(
        carPlate: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Single<LicensePlate> {
        // The new plate is emitted only after the full refetch completes. If the refetch fails,
        // the whole Single fails even though the add call itself succeeded.
        return repository.addLicensePlate(carPlate, vehicleType, energySource)
            .flatMap { fetchLicensePlates().andThen(Single.just(it)) }
    }

    fun clearCache() {
        repository.resetSettings()
    }

    // Moves the returned plate to the front of the cached list
    fun bindTaipeiParkinglot(plateId: String): Completable =
        repository.bindLicensePlateCityParkingLot(plateId)
            .doAfterSuccess {
                // This runs after the subscriber has received success, so the cache write follows
                // downstream onSuccess. Matching uses the id of the plate the server returned, not
                // plateId. For example, with cache [A, B] and B returned, the saved list is [B',
                // A].
                getLicensePlates().toMutableList()
                    .apply {
                        find { p -> p.id == it.id }?.let {
                            remove(it)
                        }
                    }
                    .apply {
                        add(0, it)
                    }
                    .also { saveLicensePlates(it) }
            }
            .ignoreElement()

    fun isLinked(): Boolean {
        return repository.isEnableBiometric()
    }

    /**
     * The cache is updated inside map, so the entry is already gone by the time the deleted plate
     * reaches the subscriber; the id comes from the server response.
     */
    fun deleteLicensePlate(plateId: String): Single<LicensePlate> {
        return repository.deleteLicensePlate(plateId)
            .map {
                removeLicensePlate(it.id)
                it
            }
    }

    fun fetchLicensePlates(): Completable {
        return repository.fetchLicensePlates()
            .doOnSuccess {
                saveLicensePlates(it)
                // The observer is notified after the cache write, so listeners that call
                // getLicensePlates see the new list.
                paymentServiceSettingChangedObserver.notifyChanged()
            }
            .ignoreElement()
    }

    fun getLicensePlates(): List<LicensePlate> = repository.getLicensePlates()

    fun hasLicensePlates() = getLicensePlates().isNotEmpty()

    fun updateLicensePlate(
        licensePlateId: String,
        plateNumber: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Completable {
        return repository.updateLicensePlate(licensePlateId, plateNumber, vehicleType, energySource)
            .doAfterSuccess { newLicensePlate ->
                getLicensePlates().toMutableList()
                    .apply {
                        // Unlike bindTaipeiParkinglot, the old entry is found by the requested
                        // licensePlateId. A returned plate carrying a different id still replaces
                        // it.
                        find { p -> p.id == licensePlateId }?.let {
                            remove(it)
                        }
                    }
                    .apply {
                        add(0, newLicensePlate)
                    }
                    .also { saveLicensePlates(it) }
            }
            .ignoreElement()
    }

    /**
     * Removes only the first entry with that id. It rewrites the cache even when nothing matched.
     */
    private fun removeLicensePlate(licensePlateId: String) {
        getLicensePlates().toMutableList()
            .apply {
                find { it.id == licensePlateId }
                    ?.let { remove(it) }
            }
            .also { saveLicensePlates(it) }
    }

    /**
     * Every cache write in this class goes through here, replacing the whole stored list.
     */
    private fun saveLicensePlates(licensePlates: List<LicensePlate>) {
        repository.setLicensePlates(licensePlates)
    }

    companion object
}
