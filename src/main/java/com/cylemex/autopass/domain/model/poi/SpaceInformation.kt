/*
 * Maps nullable total and available lot counts onto a CurrentSpace case, picking the most detailed
 * one the present counts allow.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class SpaceInformation(
    val totalLots: Int?,
    val availableLots: Int?,
) : Serializable {

    fun currentSpace(): CurrentSpace = when {
        availableLots != null && totalLots != null -> CurrentSpace.RealTime(
            totalLot = totalLots,
            availableLot = availableLots,
        )
        // An available count with no total falls through to None.
        availableLots == null && totalLots != null -> CurrentSpace.TotalLot(totalLot = totalLots)
        else -> CurrentSpace.None
    }
}
