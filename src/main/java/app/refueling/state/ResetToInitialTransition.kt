/*
 * Reset transition: only IN_PROCESSING goes back to INITIAL, and INITIAL and WAITING_PRE_AUTHORIZE
 * are returned unchanged.
 */
package app.refueling.state

import app.refueling.state.SelfServiceRefuelingStateMachine.RefuelingState
import app.refueling.state.SelfServiceRefuelingStateMachine.StateTransition

class ResetToInitialTransition : StateTransition {
    override fun transition(currentState: RefuelingState) = when (currentState) {
        RefuelingState.IN_PROCESSING -> RefuelingState.INITIAL
        else -> currentState
    }
}
