/*
 * Holds one license plate as Gson reads it from a response, including its city parking lot state
 * and its list of on-street registers, with value equality over all ten fields. The lateinit
 * fields throw UninitializedPropertyAccessException on first read if the JSON left them out, so
 * equals, hashCode and toString fail in that case too. LicensePlateMapper turns it into the domain
 * LicensePlate.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiLicensePlate {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("plate_number")
    lateinit var plateNumber: String

    @SerializedName("vehicle_type")
    lateinit var vehicleType: String

    @SerializedName("is_verified")
    var isVerified: Boolean = false

    @SerializedName("city_parkinglots")
    lateinit var cityParkinglots: ApiCityParkinglots

    @SerializedName("mochipass_enable")
    var mochipassEnabled: Boolean = false

    @SerializedName("is_rental_car")
    var isRentalCar: Boolean = false

    @SerializedName("vehicle_identity_cross_distributor_binding")
    var vehicleIdentityCrossDistributorBinding: Boolean = false

    @SerializedName("on_street_parking_registers")
    lateinit var onLorriNiaRegisters: List<ApiCityLorriNiaRegister>

    /**
     * Null when the response omits it; the mapper then substitutes "fuel".
     */
    @SerializedName("energy_source")
    var energySource: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiLicensePlate) return false

        if (id != other.id) return false
        if (plateNumber != other.plateNumber) return false
        if (vehicleType != other.vehicleType) return false
        if (isVerified != other.isVerified) return false
        // Compared through ApiCityParkinglots' own equals.
        if (cityParkinglots != other.cityParkinglots) return false
        if (mochipassEnabled != other.mochipassEnabled) return false
        if (isRentalCar != other.isRentalCar) return false
        if (vehicleIdentityCrossDistributorBinding != other.vehicleIdentityCrossDistributorBinding) return false
        // List equality goes element by element in order, so the same registers in another order
        // make two plates unequal.
        if (onLorriNiaRegisters != other.onLorriNiaRegisters) return false
        if (energySource != other.energySource) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order, with the usual 31 multiplier; each
     * boolean adds 1 or 0, and a null energySource adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + plateNumber.hashCode()
        result = 31 * result + vehicleType.hashCode()
        result = 31 * result + (if (isVerified) 1 else 0)
        result = 31 * result + cityParkinglots.hashCode()
        result = 31 * result + (if (mochipassEnabled) 1 else 0)
        result = 31 * result + (if (isRentalCar) 1 else 0)
        result = 31 * result + (if (vehicleIdentityCrossDistributorBinding) 1 else 0)
        result = 31 * result + onLorriNiaRegisters.hashCode()
        result = 31 * result + (energySource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Uses the domain-side labels isMochiPassEnabled and isBoundToOtherDistributor rather than
        // the property names.
        return "ApiLicensePlate(id=$id, plateNumber=$plateNumber, vehicleType=$vehicleType, isVerified=$isVerified, cityParkinglots=$cityParkinglots, isMochiPassEnabled=$mochipassEnabled, isRentalCar=$isRentalCar, isBoundToOtherDistributor=$vehicleIdentityCrossDistributorBinding, onLorriNiaRegisters=$onLorriNiaRegisters, energySource=$energySource)"
    }
}
