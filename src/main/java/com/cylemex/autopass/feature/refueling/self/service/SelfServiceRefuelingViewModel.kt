/*
 * Drives the self-service refueling payment screen by turning server refueling requests and live
 * amount and quantity updates into a PaymentState. Each changed state is published through
 * LiveData and reported as a gas station tracker step. Before dispatch receives an
 * UpdateAmountAndQuantity action, currentState must already be set, either by initialize or by an
 * earlier UpdateRequest, because that branch dereferences it with !!. checkState fetches the
 * request by id and the latest approval request; the first result is fed through dispatch, and a
 * missing refueling request in the second raises approvalMissingEvent. acceptPreAuthRequest and
 * rejectPreAuthRequest answer the request with a Decision and publish the result, the loading
 * flags or an error.
 */
package com.cylemex.autopass.feature.refueling.self.service

import analytics.GasStationTracker.EventAction
import analytics.GasStationTracker.ParkingStep
import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.base.BaseViewModel
import app.base.deliverTo
import app.base.toApiError
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.domain.model.refueling.Sku
import app.permission.OneTimeValue
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject
import java.util.Date

class SelfServiceRefuelingViewModel : BaseViewModel() {

    private val repository: ApiService by inject()

    val refuelingRequest = MutableLiveData<OneTimeValue<SelfServiceRefuelingRequest>>()
    val rejectedEvent = MutableLiveData<OneTimeValue<Unit>>()
    val approvalMissingEvent = MutableLiveData<OneTimeValue<Unit>>()
    /**
     * Receives only states that differ from currentState, so repeated identical updates produce no
     * new emission.
     */
    val state = MutableLiveData<OneTimeValue<PaymentState>>()
    /**
     * Used only by acceptPreAuthRequest; rejecting drives the inherited loading flag instead.
     */
    val acceptLoading = MutableLiveData<Boolean>()
    /**
     * Last state seen by dispatch or initialize. It filters duplicate states and tells the
     * Exception branch which step was interrupted.
     */
    private var currentState: PaymentState? = null

    fun initialize(initRequest: SelfServiceRefuelingRequest) {
        // Sets the starting state without publishing it to state and without tracking a step.
        currentState = mapToState(initRequest)
    }

    sealed class PaymentState {
        object Idle : PaymentState()
        object PreAuth : PaymentState()
        object Unlocked : PaymentState()
        data class Picked(val sku: Sku) : PaymentState()
        data class PaymentFail(val orderUrl: String) : PaymentState()
        data class UpdateAmountAndQuantity(
            val amount: String,
            val quantity: String,
            val updatedAt: Date
        ) : PaymentState()
        data class PaymentComplete(val orderUrl: String) : PaymentState()
        data class Exception(val reason: String) : PaymentState()
    }

    sealed class Action {
        data class UpdateRequest(val request: SelfServiceRefuelingRequest) : Action()
        data class UpdateAmountAndQuantity(
            val amount: String,
            val quantity: String,
            val updatedAt: Date
        ) : Action()
    }

    enum class Decision(val value: String) {
        /**
         * The value strings are what answerSelfServiceRefuelingRequest receives as the decision.
         */
        ACCEPT("accept"), REJECT("reject")
    }

    private fun mapToState(request: SelfServiceRefuelingRequest) = request.toRefuelingState()

    fun checkState(id: String) {
        // Failures of this fetch are ignored by the empty error handler, so the state simply stays
        // unchanged.
        repository.fetchSelfServiceRefuelingRequest(id = id)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ request ->
                dispatch(Action.UpdateRequest(request))
            }, {}).deliverTo(this)
        repository.latestApprovePaymentRequest()
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                val refuelingRequest = it.selfServiceRefuelingRequest
                // Only a null request raises the event; a present one is ignored here rather than
                // dispatched.
                if (refuelingRequest == null) {
                    approvalMissingEvent.setValue(OneTimeValue(Unit))
                }
            }, {}).deliverTo(this)
    }

    fun getCreditCard(): CreditCard? {
        return repository.getCurrentProfile()?.creditCard
    }

    /**
     * Throws if there is no current profile, unlike getCreditCard, which returns null in that
     * case.
     */
    fun isWalletPasswordEnabled() = repository.getCurrentProfile()!!.walletPasswordEnabled

    fun rejectPreAuthRequest(id: String) {
        repository.answerSelfServiceRefuelingRequest(
            id,
            Decision.REJECT.value,
            null
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe({
                rejectedEvent.setValue(OneTimeValue(Unit))
            }, {
                errors.setValue(OneTimeValue(toApiError(it)))
            }).deliverTo(this)
    }

    fun dispatch(action: SelfServiceRefuelingViewModel.Action) {
        // The Action branches are exhaustive, so newState is always a PaymentState.
        val newState = when (action) {
            is Action.UpdateRequest ->
                mapToState(action.request)
            is Action.UpdateAmountAndQuantity ->
                when (currentState!!) {
                    is PaymentState.Picked, is PaymentState.UpdateAmountAndQuantity -> {
                        PaymentState.UpdateAmountAndQuantity(
                            amount = action.amount,
                            quantity = action.quantity,
                            updatedAt = action.updatedAt
                        )
                    }
                    else -> currentState!!
                }
        }

        // Objects compare by identity and data classes by their fields. Two
        // UpdateAmountAndQuantity values with the same amount, quantity and updatedAt therefore
        // count as no change.
        if (currentState != newState) {
            state.setValue(OneTimeValue(newState))
            // Exception reports INTERRUPT against the previous step, while every other state
            // reports a PAGEVIEW for its own step. Idle and Exception map to no step.
            when (newState) {
                is PaymentState.Exception -> {
                    // An error interrupts the step that was shown before it
                    val parkingStep = when (currentState) {
                        is PaymentState.PreAuth -> ParkingStep.PRE_AUTH
                        is PaymentState.Unlocked -> ParkingStep.UNLOCKED
                        is PaymentState.Picked -> ParkingStep.PICKED
                        is PaymentState.PaymentFail, is PaymentState.PaymentComplete -> ParkingStep.PAYMENT_COMPLETE
                        else -> null
                    }

                    if (parkingStep != null) {
                        service.gasStationTracker
                            .trackStep(step = parkingStep, action = EventAction.INTERRUPT)
                    }
                }
                else -> {
                    val parkingStep = when (newState) {
                        is PaymentState.PreAuth -> ParkingStep.PRE_AUTH
                        is PaymentState.Unlocked -> ParkingStep.UNLOCKED
                        is PaymentState.Picked -> ParkingStep.PICKED
                        is PaymentState.PaymentFail, is PaymentState.PaymentComplete -> ParkingStep.PAYMENT_COMPLETE
                        else -> null
                    }

                    if (parkingStep != null) {
                        service.gasStationTracker
                            .trackStep(step = parkingStep, action = EventAction.PAGEVIEW)

                        // Reaching the final step tracks two events: a PAGEVIEW, then FAIL for
                        // PaymentFail or COMPLETE for PaymentComplete.
                        if (parkingStep == ParkingStep.PAYMENT_COMPLETE) {
                            val eventAction = when (newState) {
                                is PaymentState.PaymentFail -> EventAction.FAIL
                                else -> EventAction.COMPLETE
                            }
                            service.gasStationTracker.trackStep(step = parkingStep, action = eventAction)
                        }
                    }
                }
            }
            // Updated only after tracking, so the Exception branch above can still read the state
            // that preceded the error.
            currentState = newState
        }
    }

    fun acceptPreAuthRequest(id: String, bankPassword: String?) {
        // bankPassword is passed as given and may be null.
        repository.answerSelfServiceRefuelingRequest(
            id,
            Decision.ACCEPT.value,
            bankPassword
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { acceptLoading.setValue(true) }
            .doFinally { acceptLoading.setValue(false) }
            .subscribe({
                // The accepted request is published directly to refuelingRequest and does not pass
                // through dispatch, so currentState is unchanged here.
                refuelingRequest.setValue(OneTimeValue(it))
            }, {
                errors.setValue(OneTimeValue(toApiError(it)))
            })
            .deliverTo(this)
    }
}
