/*
 * Moves from the parking area check to its information state; any other state, including the
 * information state itself, is returned unchanged.
 */
package app.refueling.state2

import app.refueling.state2.RefuelingStateMachine.RefuelingState
import app.refueling.state2.RefuelingStateMachine.RefuelingState.*
import app.refueling.state2.RefuelingStateMachine.StateTransition

class ParkingAreaToInformation : StateTransition {
  override fun transition(currentState: RefuelingState): RefuelingState =
      when (currentState) {
        CHECK_PARKING_AREA -> CHECK_PARKING_AREA_INFORMATION
        else -> currentState
      }
}
