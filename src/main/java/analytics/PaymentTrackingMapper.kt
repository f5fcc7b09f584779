/*
 * Builds the string maps and labels that analytics code receives for a payment-service setup.
 * toAnalyticsParams always records the entrance. It adds station fields only when the setup action
 * is a Navigation that carries station info, and the service type picks between the parking-lot
 * and gas-station key sets. serviceTypeLabel maps each PaymentServiceType to a category label,
 * with UNKNOWN mapped to an empty string.
 */
package analytics

import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.SetupAction
import app.payment.setup.SetupEntrance
import com.cylemex.autopass.domain.model.PaymentServiceType

object PaymentTrackingMapper {
/**
 * 把付款服務設定（入口與站點資訊）轉成 analytics param
 */
fun toAnalyticsParams(config: PaymentServiceSetupConfig): Map<String, String> = with(config) {
    val entranceString = when (entrance) {
        // NONE is written as the literal text "null", so the entrance key is still present with a
        // value.
        SetupEntrance.NONE ->
            "null"
        SetupEntrance.EXPLORE_BOTTOM_SHEET ->
            "地圖探索卡片"
        SetupEntrance.POI_BOTTOM_SHEET ->
            "POI"
    }
    // The map is mutable so station fields can be merged in below; every result starts with this
    // one entry.
    val result = mutableMapOf("入口" to entranceString)

    (setupAction as? SetupAction.Navigation)?.stationInfo?.let { stationInfo ->
        val data = if (PaymentServiceType.isParkingLot(paymentServiceType)) {
            // For parking lots, only the isSupportMochipay flag decides the payment-method value.
            // A missing supplier name becomes an empty string.
            mapOf(
                "id" to stationInfo.id,
                "停車場名稱" to stationInfo.name,
                "業者" to stationInfo.supplierName.orEmpty(),
                "支援付款方式" to (
                    if (stationInfo.isSupportMochipay) "麻吉付" else ""
                )
            )
        } else if (PaymentServiceType.isGasStation(paymentServiceType)) {
            mapOf(
                "id" to stationInfo.id,
                "加油站名稱" to stationInfo.name,
                "油品供應商" to stationInfo.supplierName.orEmpty(),
                "支援付款方式" to (
                    when {
                        // The first true flag wins, so a station with several methods reports one,
                        // checked in the order NorraRio, Mochipass, Mochipay.
                        stationInfo.isSupportNorraRio -> "條碼付"
                        stationInfo.isSupportMochipass -> "快速通"
                        stationInfo.isSupportMochipay -> "麻吉付"
                        else -> ""
                    }
                )
            )
        } else {
            // Types that neither check accepts add no station fields, so the result holds only the
            // entrance.
            emptyMap()
        }
        // No station key matches the entrance key, so putAll only adds entries. For example, a
        // parking-lot navigation from POI yields five entries.
        result.putAll(data)
    }
    result
}

fun serviceTypeLabel(type: PaymentServiceType): String = when (type) {
    // The when has no else branch, so any new PaymentServiceType value must be mapped here before
    // this compiles.
    PaymentServiceType.UNKNOWN -> ""
    PaymentServiceType.PARKING_LOT_PRIVATELY_OWNED,
    PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC -> "停車場"

    PaymentServiceType.GAS_STATION_MOCHI_PAY,
    PaymentServiceType.GAS_STATION_MOCHI_PASS,
    PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> "加油站"
}
}
