/*
 * Maps a self-service refueling request's domain state onto the view model's payment state,
 * merging WAITING and PRE_AUTHORIZED into PreAuth and splitting CAPTURED by whether the payment is
 * PAID.
 */
package com.cylemex.autopass.feature.refueling.self.service

import com.cylemex.autopass.domain.model.refueling.PaymentState
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest.State.*
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceRefuelingViewModel.PaymentState as PaymentState2

fun SelfServiceRefuelingRequest.toRefuelingState(): PaymentState2 = when (this.state) {
    WAITING -> PaymentState2.PreAuth
    PRE_AUTHORIZED -> PaymentState2.PreAuth
    UNLOCKED -> PaymentState2.Unlocked
    // The !! assertions require a sku for PICKED, an orderUrl for CAPTURED and a reason for
    // INTERRUPTED; a null there throws NullPointerException.
    PICKED -> PaymentState2.Picked(sku!!)
    COMPLETE -> PaymentState2.Idle
    CAPTURED -> when (paymentState) {
        PaymentState.PAID -> PaymentState2.PaymentComplete(orderUrl!!)
        else -> PaymentState2.PaymentFail(orderUrl!!)
    }
    INTERRUPTED -> PaymentState2.Exception(interruptedWithReason!!)
}
