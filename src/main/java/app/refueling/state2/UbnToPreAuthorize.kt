/*
 * Returns from the UBN step to the pre-authorize check once editing completes; any other state is
 * returned unchanged.
 */
package app.refueling.state2

import app.refueling.state2.RefuelingStateMachine.RefuelingState
import app.refueling.state2.RefuelingStateMachine.RefuelingState.*
import app.refueling.state2.RefuelingStateMachine.StateTransition

class UbnToPreAuthorize : StateTransition {
  override fun transition(currentState: RefuelingState): RefuelingState =
      when (currentState) {
        CHECK_UBN -> CHECK_PRE_AUTHORIZE
        else -> currentState
      }
}
