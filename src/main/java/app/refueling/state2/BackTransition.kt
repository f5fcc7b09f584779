/*
 * Maps a back step to the state before it: the plate and parking-area-information checks return to
 * the parking area check, and the parking area and UBN checks return to pre-authorize.
 */
package app.refueling.state2

import app.refueling.state2.RefuelingStateMachine.RefuelingState
import app.refueling.state2.RefuelingStateMachine.RefuelingState.*
import app.refueling.state2.RefuelingStateMachine.StateTransition

class BackTransition : StateTransition {
  /**
   * INITIAL and CHECK_PRE_AUTHORIZE fall through to else, so a back action there changes nothing.
   */
  override fun transition(currentState: RefuelingState): RefuelingState =
      when (currentState) {
        CHECK_PLATE_NUMBER -> CHECK_PARKING_AREA
        CHECK_PARKING_AREA -> CHECK_PRE_AUTHORIZE
        CHECK_PARKING_AREA_INFORMATION -> CHECK_PARKING_AREA
        CHECK_UBN -> CHECK_PRE_AUTHORIZE
        else -> currentState
      }
}
