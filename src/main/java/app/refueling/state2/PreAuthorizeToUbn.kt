/*
 * Opens the UBN step only from the pre-authorize check; in any other state the action is ignored
 * and the current state returned.
 */
package app.refueling.state2

import app.refueling.state2.RefuelingStateMachine.RefuelingState
import app.refueling.state2.RefuelingStateMachine.RefuelingState.*
import app.refueling.state2.RefuelingStateMachine.StateTransition

class PreAuthorizeToUbn : StateTransition {
  override fun transition(currentState: RefuelingState): RefuelingState =
      when (currentState) {
        CHECK_PRE_AUTHORIZE -> CHECK_UBN
        else -> currentState
      }
}
