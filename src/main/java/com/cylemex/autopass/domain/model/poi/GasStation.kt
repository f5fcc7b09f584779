/*
 * Holds one fuel station's data as a serializable value and derives typed values from its raw
 * fields on each call. supportPaymentMethod ranks the payment flags and, for MochiPay, parses the
 * state string through cooperationState().
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.PossibleOrderReceiptInfo
import java.io.Serializable

data class GasStation(
    val id: String,
    val name: String,
    val cooperationState: String,
    val lat: Double,
    val lng: Double,
    val supplier: String?,
    val collectionIds: List<String>,
    val isSupportSelfService: Boolean,
    val isSupportMochiPass: Boolean,
    val isSupportNorraRio: Boolean,
    val isSupportMochiPay: Boolean,
    val isSupportChainStoreSelfRefuelingPayments: Boolean,
    val isSupportChainStoreRefuelingPayments: Boolean,
    val detail: GasStationDetail?,
    val possibleOrderReceiptInfo: PossibleOrderReceiptInfo,
) : Poi(), Serializable {
    /**
     * Matching is exact, so any other string, including a different case or empty, gives Unknown.
     */
    fun cooperationState(): CooperationState = when (cooperationState) {
        "coming_soon" -> CooperationState.ComingSoon // 準備中
        "not_in_cooperated" -> CooperationState.NotInCooperated //未対応
        "in_cooperated" -> CooperationState.InCooperated() // 対応済
        else -> CooperationState.Unknown
    }

    val supportPaymentMethod: GasStationPaymentMethod get() {
        return when {
            // Priority order: MochiPass beats MochiPay, so both flags true still yield MochiPass.
            isSupportMochiPass -> GasStationPaymentMethod.MochiPass
            isSupportMochiPay -> GasStationPaymentMethod.MochiPay(cooperationState())
            else                        -> when {
                // Any one of three flags gives NorraRio carrying all three, e.g. only chain-store
                // refueling gives NorraRio(false, false, true).
                isSupportNorraRio || isSupportChainStoreSelfRefuelingPayments || isSupportChainStoreRefuelingPayments ->
                    GasStationPaymentMethod.NorraRio(
                        isSupportNorraRio, isSupportChainStoreSelfRefuelingPayments, isSupportChainStoreRefuelingPayments
                    )
                else -> GasStationPaymentMethod.None
            }
        }
    }
}
