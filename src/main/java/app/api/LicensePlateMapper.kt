package app.api

import com.cylemex.autopass.domain.model.CityParkinglots
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.TaipeiCity

/**
 * A null energySource becomes "fuel"; the registers keep their order, and an empty list stays
 * empty. The three taipeiCity values go into a new TaipeiCity inside a new CityParkinglots.
 */
internal fun ApiLicensePlate.toLicensePlate(): LicensePlate {
    return LicensePlate(
        id = this.id,
        vehicleType = this.vehicleType,
        isVerified = this.isVerified,
        plateNumber = this.plateNumber,
        energySource = this.energySource ?: "fuel",
        cityParkinglots = CityParkinglots(
            taipeiCity = TaipeiCity(
                state = this.cityParkinglots.taipeiCity.state,
                updatedAt = this.cityParkinglots.taipeiCity.updatedAt,
                failureReason = this.cityParkinglots.taipeiCity.failureReason,
            )
        ),
        isMochiPassEnabled = this.mochipassEnabled,
        isRentalCar = this.isRentalCar,
        isBoundToOtherDistributor = this.vehicleIdentityCrossDistributorBinding,
        cityLorriNiaRegisters = this.onLorriNiaRegisters.map { it.toDomain() }
    )
}
