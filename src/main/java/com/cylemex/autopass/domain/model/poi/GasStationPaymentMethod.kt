package com.cylemex.autopass.domain.model.poi

sealed class GasStationPaymentMethod {
    object None : GasStationPaymentMethod()
    object MochiPass : GasStationPaymentMethod()
    data class MochiPay(val cooperationState: CooperationState) : GasStationPaymentMethod()
    /**
     * All three flags default to false, so NorraRio() with no arguments supports no payment
     * kind.
     */
    data class NorraRio(
        val isSupportNorraRio: Boolean = false,
        val isSupportChainStoreSelfRefuelingPayments: Boolean = false,
        val isSupportChainStoreRefuelingPayments: Boolean = false
    ) : GasStationPaymentMethod()
}
