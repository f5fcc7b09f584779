/*
 * Maps gas-station payment methods, and the payment service type of a point of interest, to the
 * Chinese labels used as analytics values, with 未知 or null for unmatched cases.
 */
package analytics

import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.poi.GasStationPaymentMethod
import com.cylemex.autopass.domain.model.poi.Poi

/**
 * 加油站付款方式 / 付款服務類型 → 中文標籤。
 */
fun GasStationPaymentMethod.paymentMethodLabel(): String =
    when (val method = this) {
        is GasStationPaymentMethod.MochiPay ->
            if (method.cooperationState.isSupportMochipay) "加油麻吉付" else "未知"
        is GasStationPaymentMethod.MochiPass -> "麻吉快速通"
        is GasStationPaymentMethod.NorraRio ->
            when {
                // Either chain-store refueling flag is checked before isSupportNorraRio, so a
                // method with all flags set gets 加油多元支付 rather than 加油條碼付.
                method.isSupportChainStoreSelfRefuelingPayments ||
                    method.isSupportChainStoreRefuelingPayments -> "加油多元支付"
                method.isSupportNorraRio -> "加油條碼付"
                else -> "未知"
            }
        else -> "未知"
    }

/**
 * This when has no else branch, so a new PaymentServiceType case stops this from compiling until
 * it is mapped; only UNKNOWN yields null.
 */
fun paymentServiceLabel(poi: Poi?): String? =
    when (PaymentServiceType.from(poi)) {
        PaymentServiceType.GAS_STATION_MOCHI_PAY -> "加油麻吉付"
        PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> "加油條碼付"
        PaymentServiceType.GAS_STATION_MOCHI_PASS -> "麻吉快速通"
        PaymentServiceType.PARKING_LOT_PRIVATELY_OWNED,
        PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC,
        -> "停車場"
        PaymentServiceType.UNKNOWN -> null
    }
