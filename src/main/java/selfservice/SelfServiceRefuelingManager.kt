package selfservice

import app.refueling.state.SelfServiceRefuelingStateMachine
import app.refueling.state2.RefuelingStateMachine
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

/**
 * Feeds the self-service refueling requests the screen on top receives into the state machine (and
 * its pre-authorization machine), and hands their states back to that screen.
 */
class SelfServiceRefuelingManager(private val stateMachine: SelfServiceRefuelingStateMachine) {

    sealed class Event {
        data class Waiting(val request: SelfServiceRefuelingRequest) : Event()
        data class Updated(val request: SelfServiceRefuelingRequest) : Event()
        object NoLatestRequest : Event()
    }

    fun handle(event: Event) = when (event) {
        is Event.Waiting -> stateMachine.dispatch(SelfServiceRefuelingStateMachine.Action.NewRequest(event.request))
        // Pre-authorized, unlocked and picked requests are being fueled; any other state ends the flow.
        is Event.Updated -> when (event.request.state) {
            SelfServiceRefuelingRequest.State.PRE_AUTHORIZED,
            SelfServiceRefuelingRequest.State.UNLOCKED,
            SelfServiceRefuelingRequest.State.PICKED ->
                stateMachine.dispatch(SelfServiceRefuelingStateMachine.Action.Authorized(event.request))
            else -> reset()
        }
        Event.NoLatestRequest -> reset()
    }

    private fun reset() {
        stateMachine.dispatch(SelfServiceRefuelingStateMachine.Action.ResetAction)
        stateMachine.sendToStateMachine(RefuelingStateMachine.Action.CancelAction)
    }

    /** Passes a step of the pre-authorization dialogs on to the pre-authorization machine. */
    fun send(action: RefuelingStateMachine.Action) = stateMachine.sendToStateMachine(action)

    fun setOnStateChanged(listener: (SelfServiceRefuelingStateMachine.RefuelingState, SelfServiceRefuelingRequest?) -> Unit) {
        stateMachine.stateListener = listener
    }

    fun setOnWaitingStateChanged(listener: (RefuelingStateMachine.RefuelingState, SelfServiceRefuelingRequest) -> Unit) {
        stateMachine.requestListener = listener
    }

    /** The screen going to the background stops listening; it listens again on resume. */
    fun pause() = stateMachine.clearListeners()
}
