/*
 * Authorization transition: any state, including INITIAL, moves to IN_PROCESSING without checking.
 */
package app.refueling.state

import app.refueling.state.SelfServiceRefuelingStateMachine.RefuelingState
import app.refueling.state.SelfServiceRefuelingStateMachine.StateTransition

class ToInProcessingTransition : StateTransition {
    override fun transition(currentState: RefuelingState) = RefuelingState.IN_PROCESSING
}
