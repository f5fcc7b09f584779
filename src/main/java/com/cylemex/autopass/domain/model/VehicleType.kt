/*
 * Converts between LicensePlate.VehicleType cases and a key with a display-name pair.
 * fromLicensePlate builds the pair from a plate, and toLicensePlateVehicleType maps the key back
 * to the case.
 */
package com.cylemex.autopass.domain.model

data class VehicleType(
    val key: String,
    val name: String,
) {
    companion object {
        /**
         * The when expression has no else, so it must cover every LicensePlate.VehicleType case.
         * The keys it produces are exactly those toLicensePlateVehicleType accepts, so converting
         * a case and back returns the same case.
         */
        fun fromLicensePlate(licensePlate: LicensePlate) =
            when (licensePlate.vehicleType()) {
                LicensePlate.VehicleType.Car -> {
                    VehicleType(key = "car", name = "汽車")
                }
                LicensePlate.VehicleType.Moto -> {
                    VehicleType(key = "moto", name = "機車")
                }
                LicensePlate.VehicleType.Trailer -> {
                    VehicleType(key = "trailer", name = "拖板車")
                }
                LicensePlate.VehicleType.HeavyMoto -> {
                    VehicleType(key = "heavy_moto", name = "大型重型機車")
                }
                LicensePlate.VehicleType.MicroElectricBike -> {
                    VehicleType(key = "micro_electric_bike", name = "微型電動二輪車")
                }
            }
    }

    fun toLicensePlateVehicleType(): LicensePlate.VehicleType =
        when (key) {
            "trailer" -> {
                LicensePlate.VehicleType.Trailer
            }
            "micro_electric_bike" -> {
                LicensePlate.VehicleType.MicroElectricBike
            }
            "car" -> {
                LicensePlate.VehicleType.Car
            }
            "moto" -> {
                LicensePlate.VehicleType.Moto
            }
            "heavy_moto" -> {
                LicensePlate.VehicleType.HeavyMoto
            }
            else -> {
                // Only the key is read, so name never affects the result, and any key outside
                // these five throws.
                throw IllegalArgumentException("unknown VehicleType : $key")
            }
        }
}
