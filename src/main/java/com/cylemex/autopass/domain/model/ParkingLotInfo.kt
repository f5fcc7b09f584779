/*
 * Identifies a parking lot by id, coordinates and opening hours, and is serializable along with
 * ParkingInfo.
 */
package com.cylemex.autopass.domain.model

import com.cylemex.autopass.domain.model.poi.OpeningTime
import java.io.Serializable

data class ParkingLotInfo(
    val id: String,
    val lat: Double,
    val lng: Double,
    val openingTime: OpeningTime
) : Serializable
