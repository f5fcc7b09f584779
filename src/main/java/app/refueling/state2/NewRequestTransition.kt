/*
 * Chooses the first check state for an incoming refueling request: with no plate number the flow
 * starts at the parking area check, otherwise at the plate check.
 */
package app.refueling.state2

import app.refueling.state2.RefuelingStateMachine.RefuelingState
import app.refueling.state2.RefuelingStateMachine.RefuelingState.*
import app.refueling.state2.RefuelingStateMachine.StateTransition
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

class NewRequestTransition(private val newRequest: SelfServiceRefuelingRequest, private val reinitialize: Boolean) : StateTransition {
  override fun transition(currentState: RefuelingState): RefuelingState {
    // A repeat request for the same cell and plate only restarts from INITIAL; for example, while
    // in CHECK_UBN it leaves CHECK_UBN as it is.
    return if (!reinitialize || currentState == INITIAL) {
      when {
        newRequest.plateNumber == null -> CHECK_PARKING_AREA
        else -> CHECK_PLATE_NUMBER
      }
    }
    else
      currentState
  }
}
