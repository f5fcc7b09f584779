/*
 * Groups a station's extra details, with one PriceInfo entry per fuel grade; every type is
 * Serializable so it can be stored inside GasStation.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class GasStationDetail(
    val priceInfo: PriceInfo,
    val address: String,
    val openingTime: OpeningTime?,
    val streetView: StreetView?,
    val telephone: String?,
    val machiReview: MachiReview?,
) : Serializable {
    data class PriceInfo(
        val gas92: GasType,
        val gas95: GasType,
        val gas98: GasType,
        val diesel: GasType,
    ) : Serializable
}
