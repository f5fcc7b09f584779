/*
 * Resets to INITIAL only from the pre-authorize check; every other state ignores the action and is
 * returned unchanged.
 */
package app.refueling.state2

import app.refueling.state2.RefuelingStateMachine.RefuelingState
import app.refueling.state2.RefuelingStateMachine.RefuelingState.*
import app.refueling.state2.RefuelingStateMachine.StateTransition

class ResetFromPreAuthorize : StateTransition {
  override fun transition(currentState: RefuelingState): RefuelingState =
      when (currentState) {
        CHECK_PRE_AUTHORIZE -> INITIAL
        else -> currentState
      }
}
