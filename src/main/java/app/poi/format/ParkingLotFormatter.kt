/*
 * Builds parking-lot display strings from its charge mode, opening time and space information.
 * Status values without a mapped text become null or a no-info fallback.
 */
package app.poi.format

import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.OpeningStatus
import com.cylemex.autopass.domain.model.poi.ParkingLot

/**
 * Formatters for ParkingLot.
 */

fun ParkingLot.chargeText(): String {
    // The price comes from currentPrice after a literal dollar sign. For example, PerHour at 30
    // gives "$30/小時".
    return when (chargeMode()) {
        ParkingLot.ChargeMode.PerHour -> "$${currentPrice()}/小時"
        ParkingLot.ChargeMode.PerUse -> "$${currentPrice()}/次"
        ParkingLot.ChargeMode.ProgressiveRate -> "$${currentPrice()}/首小時"
        ParkingLot.ChargeMode.UNKNOWN -> "費率未知"
    }
}

fun ParkingLot.openingStatusText(): String {
    val openingTime = detail?.openingTime ?: return "營業時間未知"
    return when (openingTime.status()) {
        OpeningStatus.Open -> "營業中 ${openingTime.period}"
        OpeningStatus.GoingRest -> "即將休息 ${openingTime.period}"
        OpeningStatus.Close -> "休息中 ${openingTime.period}"
        OpeningStatus.AlwaysOpen -> "24H營業"
    }
}

/**
 * Any space status other than these three yields null, so callers can omit the label.
 */
fun ParkingLot.spaceStatusText(): String? {
    return when (spaceStatus()) {
        ParkingLot.SpaceStatus.AlmostFull -> "快沒位了"
        ParkingLot.SpaceStatus.Empty -> "尚有空位"
        ParkingLot.SpaceStatus.Full -> "已經滿位"
        else -> null
    }
}

fun ParkingLot.spaceInfoText(): String {
    val spaceInfo = detail?.spaceInformation ?: return "無車位資訊"

    val statusText = spaceStatusText()
    // A known status is joined to the total with a middle dot. For example, AlmostFull with 200
    // lots gives "快沒位了・總車位 200".
    val prefixInfo = if (statusText == null) "" else "$statusText・"
    // A null totalLots returns the no-info text even when a status is known.
    return if (spaceInfo.totalLots == null) "無車位資訊"
    else prefixInfo + "總車位 ${spaceInfo.totalLots}"
}

val ParkingLot.isCooperated: Boolean get() = cooperationState() is CooperationState.InCooperated
