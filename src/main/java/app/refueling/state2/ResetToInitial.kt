/*
 * Cancels back to INITIAL from the plate, parking area and pre-authorize checks; in parking area
 * information or UBN, cancel has no effect.
 */
package app.refueling.state2

import app.refueling.state2.RefuelingStateMachine.RefuelingState
import app.refueling.state2.RefuelingStateMachine.RefuelingState.*
import app.refueling.state2.RefuelingStateMachine.StateTransition

class ResetToInitial : StateTransition {
  override fun transition(currentState: RefuelingState): RefuelingState =
      when (currentState) {
        CHECK_PLATE_NUMBER, CHECK_PARKING_AREA, CHECK_PRE_AUTHORIZE -> INITIAL
        else -> currentState
      }
}
