/*
 * Reduces dispatched actions with RxJava scan into a three-value state. The reducer also records
 * the request carried by the action, or clears it on reset. Each new state goes to stateListener
 * along with that request. Entering WAITING_PRE_AUTHORIZE forwards the request as a NewRequest to
 * the wrapped pre-authorization machine. That machine's state changes are relayed through
 * requestListener. With no schedulers applied, dispatch runs the reducer and listeners
 * synchronously on the calling thread.
 */
package app.refueling.state

import app.refueling.state2.RefuelingStateMachine
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Self-service refueling state machine; dispatched actions are reduced into a [RefuelingState]
 */
class SelfServiceRefuelingStateMachine(
    private val waitingPreAuthorizedStateMachine: RefuelingStateMachine
) {

    enum class RefuelingState {
        INITIAL,
        WAITING_PRE_AUTHORIZE,
        IN_PROCESSING
    }

    /**
     * Receives every reduced state, including repeats of the same value, together with the request
     * as it stood after the reducer ran.
     */
    var stateListener: ((RefuelingState, SelfServiceRefuelingRequest?) -> Unit)? = null
    var requestListener: ((RefuelingStateMachine.RefuelingState, SelfServiceRefuelingRequest) -> Unit)? = null

    private val actions: PublishSubject<Action> = PublishSubject.create()
    private val disposables = CompositeDisposable()
    /**
     * Written inside the reducer and read by stateNotifier right afterwards, so the listener sees
     * the request from the action that produced the state.
     */
    private var currentRequest: SelfServiceRefuelingRequest? = null

    init {
        val reducer: (RefuelingState, Action) -> RefuelingState =
            { state: RefuelingState, action: Action ->

                val transition = when (action) {
                    is Action.NewRequest -> {
                        currentRequest = action.selfServiceRefuelingRequest
                        ToWaitingPreAuthorizeTransition()
                    }
                    is Action.Authorized -> {
                        // Authorized moves to IN_PROCESSING from any state, INITIAL included.
                        currentRequest = action.selfServiceRefuelingRequest
                        ToInProcessingTransition()
                    }
                    Action.ResetAction -> {
                        // Reset always clears the request, even when the state itself stays the
                        // same.
                        currentRequest = null
                        ResetToInitialTransition()
                    }
                }

                transition.transition(state)
            }

        // Scan first emits the seed INITIAL on subscription, while stateListener is still null, so
        // no listener receives it. Example: NewRequest from INITIAL gives WAITING_PRE_AUTHORIZE,
        // and Authorized then gives IN_PROCESSING.
        val stateChanges = actions
            .scan(initialState, reducer)
            .doOnDispose { logDispose() }

        val stateNotifier: (RefuelingState) -> Unit = { state ->
            stateListener?.invoke(state, currentRequest)

            // hand the request over to the pre-authorization state machine
            if (state == RefuelingState.WAITING_PRE_AUTHORIZE) {
                // NewRequest sets currentRequest before returning WAITING_PRE_AUTHORIZE; a reset
                // that keeps this state clears it, and then nothing is forwarded.
                currentRequest?.let { request ->
                    sendToStateMachine(RefuelingStateMachine.Action.NewRequest(request))
                }
            }
        }

        // Subscribing in init means no dispatched action is lost. An exception in the reducer or
        // the listener is printed, and the stream then ends.
        disposables.add(stateChanges.subscribe(stateNotifier, PrintStackTraceFunction))

        // Replaces any listener already set on the wrapped machine, and checks requestListener on
        // each call, so later changes to it take effect.
        waitingPreAuthorizedStateMachine.stateListener = { state, request ->
            requestListener?.invoke(state, request)
        }
    }

    sealed class Action {
        data class NewRequest(
            val selfServiceRefuelingRequest: SelfServiceRefuelingRequest
        ) : Action()

        data class Authorized(
            val selfServiceRefuelingRequest: SelfServiceRefuelingRequest
        ) : Action()

        object ResetAction : Action()
    }

    /**
     * Interface for state transitions
     */
    interface StateTransition {
        fun transition(currentState: RefuelingState): RefuelingState
    }

    /**
     * Action dispatcher for state machine
     */
    fun dispatch(action: Action) {
        actions.onNext(action)
    }

    /**
     * Send action to the pre-authorization state machine
     */
    fun sendToStateMachine(action: RefuelingStateMachine.Action) {
        waitingPreAuthorizedStateMachine.dispatch(action)
    }

    /**
     * Clear both listeners
     */
    fun clearListeners() {
        // The wrapped machine's listener stays in place, but with requestListener null its relays
        // are dropped.
        stateListener = null
        requestListener = null
    }

    private fun logDispose() {
        Logger.getGlobal().log(Level.ALL, "SelfServiceRefuelingStateMachine dispose")
    }

    companion object {
        private val initialState = RefuelingState.INITIAL
    }

    private object PrintStackTraceFunction : (Throwable) -> Unit {
        override fun invoke(e: Throwable) = e.printStackTrace()
    }
}
