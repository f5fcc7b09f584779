/*
 * Turns a gas station's detail data into display strings for opening status, fuel types and
 * supplier, plus two boolean flags. Missing detail data falls back to an unknown-hours text, an
 * empty string or false.
 */
package app.poi.format

import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.OpeningStatus

/**
 * Formatters for GasStation.
 */

fun GasStation.openingStatusText(): String {
    // A missing detail or openingTime returns the unknown-hours text without checking status.
    val openingTime = detail?.openingTime ?: return "營業時間未知"
    return when (openingTime.status()) {
        OpeningStatus.Open -> "營業中 ${openingTime.period}"
        OpeningStatus.GoingRest -> "即將休息 ${openingTime.period}"
        OpeningStatus.Close -> "休息中 ${openingTime.period}"
        OpeningStatus.AlwaysOpen -> "24H營業"
    }
}

fun GasStation.openingStatusShortText(): String {
    // Same status mapping as openingStatusText, but without the opening period.
    val status = detail?.openingTime?.status() ?: return "營業時間未知"
    return when (status) {
        OpeningStatus.Open -> "營業中"
        OpeningStatus.GoingRest -> "即將休息 "
        OpeningStatus.Close -> "休息中"
        OpeningStatus.AlwaysOpen -> "24H營業"
    }
}

/**
 * Lists enabled fuel labels in fixed order, separated by commas. For example, only 95 and diesel
 * enabled gives two labels joined by one comma. The result is empty when nothing is enabled.
 */
fun GasStation.enabledFuelTypesText(): String {
    val priceInfo = detail?.priceInfo ?: return ""
    val types = mutableListOf<String>()
    if (priceInfo.gas92.enabled) types.add("92 無鉛汽油")
    if (priceInfo.gas95.enabled) types.add("95 無鉛汽油")
    if (priceInfo.gas98.enabled) types.add("98 無鉛汽油")
    if (priceInfo.diesel.enabled) types.add("超級柴油")
    return types.joinToString(",")
}

/**
 * Only the codes FPC and CPC map to names. Any other value gets the unknown label.
 */
fun GasStation.supplierName(): String {
    return when (supplier) {
        "FPC" -> "台塑"
        "CPC" -> "中油"
        else -> "未知"
    }
}

/**
 * False when detail or openingTime is absent.
 */
val GasStation.isOpenAllDay: Boolean get() = detail?.openingTime?.openAllDay ?: false

val GasStation.isCooperated: Boolean get() = cooperationState() is CooperationState.InCooperated
