/*
 * Describes a POI's fence; FenceType nests inside it and stays Serializable, so the whole value
 * serializes together.
 */
package com.cylemex.autopass.notification

import java.io.Serializable

data class FenceInfo(
    val poiId: String,
    val type: FenceType,
    val name: String,
    val uri: String
) : Serializable {
    /**
     * This when has no else, so any new FenceType subtype must add its name here to compile.
     */
    val typeName: String
        get() = when (type) {
            is FenceType.GasStationFenceType -> "gas_station"
        }

    sealed class FenceType : Serializable {
        object GasStationFenceType : FenceType()
    }
}
