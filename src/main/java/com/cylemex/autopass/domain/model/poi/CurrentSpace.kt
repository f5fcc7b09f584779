/*
 * Describes a POI's lot capacity in one of three forms: total lots only, total plus available lots
 * in real time, or no data.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

sealed class CurrentSpace: Serializable {
    data class TotalLot(val totalLot: Int): Serializable, CurrentSpace()
    data class RealTime(val totalLot: Int, val availableLot: Int): Serializable, CurrentSpace()
    object None : CurrentSpace()
}
