/*
 * New request transition: every state, including IN_PROCESSING, moves to WAITING_PRE_AUTHORIZE
 * unconditionally.
 */
package app.refueling.state

import app.refueling.state.SelfServiceRefuelingStateMachine.RefuelingState
import app.refueling.state.SelfServiceRefuelingStateMachine.StateTransition

class ToWaitingPreAuthorizeTransition : StateTransition {
    override fun transition(currentState: RefuelingState) = RefuelingState.WAITING_PRE_AUTHORIZE
}
