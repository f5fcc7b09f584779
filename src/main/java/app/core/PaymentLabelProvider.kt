/*
 * Maps gas stations, chain stores and parking lots to the label shown for them: a payment-setup
 * label when the place takes payment, otherwise the navigation label.
 */
package app.core

import app.poi.format.isCooperated
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.GasStationPaymentMethod
import com.cylemex.autopass.domain.model.poi.ParkingLot

object PaymentLabelProvider {
    fun gasStationLabel(gasStation: GasStation): String {
        // The when has no else branch, so it must cover every payment method type, and each new
        // type needs a label here.
        return when (gasStation.supportPaymentMethod) {
            is GasStationPaymentMethod.NorraRio -> "設定條碼付款"
            is GasStationPaymentMethod.MochiPass -> "設定快速通付款"
            is GasStationPaymentMethod.MochiPay -> "設定加油付款"
            is GasStationPaymentMethod.None -> "導航"
        }
    }

    fun chainStoreLabel(chainStore: ChainStore): String {
        // Only the exact string in_cooperated counts; every other state, including null, gets
        // navigation.
        return if (chainStore.cooperationState == "in_cooperated") {
            "設定連鎖店付款"
        } else {
            "導航"
        }
    }

    fun parkingLotLabel(parkingLot: ParkingLot): String {
        return if (parkingLot.isCooperated) {
            "設定停車付款"
        } else {
            "導航"
        }
    }
}
