/*
 * Pairs a parking cell's id and display name with its gas station.
 */
package com.cylemex.autopass.domain.model.refueling

import com.cylemex.autopass.domain.model.poi.GasStation

data class ParkingCellItem(
    val id: String,
    val gasStation: GasStation,
    val displayName: String
)
