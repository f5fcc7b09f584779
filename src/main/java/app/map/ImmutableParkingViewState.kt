/*
 * Groups parking info entries with an expanded flag and a selected position.
 */
package app.map

import com.cylemex.autopass.domain.model.ParkingInfo

data class ImmutableParkingViewState(
    val data: List<ParkingInfo>,
    val isExpanded: Boolean,
    val selectedPosition: Int,
)
