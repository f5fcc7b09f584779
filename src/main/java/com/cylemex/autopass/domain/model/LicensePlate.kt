/*
 * Holds one license plate record whose vehicle type and energy source arrive as raw string codes.
 * These are turned into typed values only when energySource() or vehicleType() is called. An
 * unrecognized code does not fail construction; it throws a RuntimeException at conversion time.
 * The record and the VehicleType singletons are Java-serializable, and each singleton's
 * readResolve keeps deserialized values identical to the declared objects, so the comparisons in
 * labelRes keep matching.
 */
package com.cylemex.autopass.domain.model

import com.cylemex.autopass.R
import java.io.Serializable

data class LicensePlate(
    val id: String,
    val plateNumber: String,
    private val vehicleType: String,
    val energySource: String,
    val isVerified: Boolean = false,
    val cityParkinglots: CityParkinglots,
    val isMochiPassEnabled: Boolean,
    val isRentalCar: Boolean,
    val isBoundToOtherDistributor: Boolean,
    val cityLorriNiaRegisters: List<CityLorriNiaRegister>,
) : Serializable {
    /**
     * Each value string is the raw code stored in energySource; for example "fuel_electric" maps
     * to HYBRID.
     */
    enum class EnergySource(val value: String) {
        FUEL("fuel"),
        ELECTRIC("electric"),
        HYBRID("fuel_electric");
    }

    sealed class VehicleType(val value: String): Serializable {
        object Car : VehicleType("car") {
            /**
             * Returning the declared object after deserialization keeps identity, so the when in
             * labelRes still matches a branch instead of matching none; the same holds for each
             * object below.
             */
            private fun readResolve(): Any = Car
        }

        object Moto : VehicleType("moto") {
            private fun readResolve(): Any = Moto
        }

        object Trailer : VehicleType("trailer") {
            private fun readResolve(): Any = Trailer
        }

        object HeavyMoto : VehicleType("heavy_moto") {
            private fun readResolve(): Any = HeavyMoto
        }

        object MicroElectricBike : VehicleType("micro_electric_bike") {
            private fun readResolve(): Any = MicroElectricBike
        }

        /** The type's display name, as the plate views show it. */
        val labelRes: Int
            get() = when (this) {
                Car -> R.string.vehicle_type_car
                Moto -> R.string.vehicle_type_moto
                Trailer -> R.string.vehicle_type_trailer
                HeavyMoto -> R.string.vehicle_type_large_moto
                MicroElectricBike -> R.string.vehicle_type_personal_micro_mobility
            }
    }

    /**
     * Matches the stored code exactly and case-sensitively against each enum value, so "fuel"
     * gives FUEL while "Fuel" or an empty code throws.
     */
    fun energySource(): EnergySource {
        return when (this.energySource) {
            EnergySource.FUEL.value -> {
                EnergySource.FUEL
            }
            EnergySource.ELECTRIC.value -> {
                EnergySource.ELECTRIC
            }
            EnergySource.HYBRID.value -> {
                EnergySource.HYBRID
            }
            else -> {
                throw RuntimeException("unknown energy_source : [$energySource] exception")
            }
        }
    }

    /**
     * Same exact-match lookup on the private raw code: "heavy_moto" yields HeavyMoto, and anything
     * outside the five codes throws.
     */
    fun vehicleType(): VehicleType {
        return when (this.vehicleType) {
            VehicleType.Car.value -> {
                VehicleType.Car
            }
            VehicleType.Moto.value -> {
                VehicleType.Moto
            }
            VehicleType.Trailer.value -> {
                VehicleType.Trailer
            }
            VehicleType.HeavyMoto.value -> {
                VehicleType.HeavyMoto
            }
            VehicleType.MicroElectricBike.value -> {
                VehicleType.MicroElectricBike
            }
            else -> {
                throw RuntimeException("unknown vehicle_type : [$vehicleType] exception")
            }
        }
    }
}
