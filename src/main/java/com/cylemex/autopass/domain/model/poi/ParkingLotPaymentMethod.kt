/*
 * Sealed set of parking-lot payment options; only FastPass carries a CooperationState.
 */
package com.cylemex.autopass.domain.model.poi

sealed class ParkingLotPaymentMethod {
    data class FastPass(val cooperationState: CooperationState) : ParkingLotPaymentMethod()
    object NorraRio : ParkingLotPaymentMethod()
    object None : ParkingLotPaymentMethod()
}
