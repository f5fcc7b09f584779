/*
 * Gson model of an energy source group: its key, its display name and its list of vehicle types.
 * Equality and hashing use all three fields. The list is compared element by element through
 * ApiVehicleType's own equals.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiEnergySource {

    @SerializedName("group_key")
    lateinit var groupKey: String
        private set

    @SerializedName("group_name")
    lateinit var groupName: String
        private set

    @SerializedName("vehicle_types")
    lateinit var vehicleTypes: List<ApiVehicleType>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApiEnergySource

        if (groupKey != other.groupKey) return false
        if (groupName != other.groupName) return false
        if (vehicleTypes != other.vehicleTypes) return false

        return true
    }

    /**
     * Uses the 31-multiplier chain over the same fields as equals, so sources that are equal share
     * a hash. The result depends on element order in vehicleTypes.
     */
    override fun hashCode(): Int {
        var result = groupKey.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + vehicleTypes.hashCode()
        return result
    }

    /**
     * The text labels groupKey and groupName as energySourceKey and energySourceName, so log
     * output differs from the property names.
     */
    override fun toString(): String {
        return "ApiEnergySource(" +
            "energySourceKey=$groupKey, " +
            "energySourceName=$groupName, " +
            "vehicleTypes=$vehicleTypes" +
            ")"
    }
}
