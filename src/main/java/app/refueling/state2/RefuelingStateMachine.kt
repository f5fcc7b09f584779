/*
 * Runs the refueling flow as a reducer over a stream of actions. dispatch pushes each action into
 * a PublishSubject, and scan folds it into the previous state by choosing a StateTransition. Each
 * resulting state then goes to stateListener together with the latest request. The reducer also
 * writes currentRequest and ubn while scanning, so state lives partly outside the stream, and
 * nothing is reported until a NewRequest has set currentRequest.
 */
package app.refueling.state2

import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class RefuelingStateMachine {

  companion object {
    private val initialState = RefuelingState.INITIAL
  }

  /**
   * The default does nothing, so states dispatched before a caller assigns a listener are dropped.
   */
  var stateListener: (state: RefuelingState, request: SelfServiceRefuelingRequest) -> Unit = IgnoreStateListener::ignoreStateChange

  private var currentRequest: SelfServiceRefuelingRequest? = null
  private var ubn: String? = null

  private val actions = PublishSubject.create<Action>()
  private val disposables = CompositeDisposable()

  init {
    val reducer: (RefuelingState, Action) -> RefuelingState = { currentState, action ->
      val transition = when (action) {
        is Action.NewRequest -> {
          // a request for the same parking cell and plate only moves on from INITIAL
          val reinitialize = (currentRequest != null)
              && (action.request.parkingCellId == currentRequest!!.parkingCellId)
              && (action.request.plateNumber == currentRequest!!.plateNumber)
          // This is assigned after the comparison above, so the check compares against the
          // previous request and not this one.
          currentRequest = action.request
          NewRequestTransition(action.request, reinitialize)
        }
        Action.BackAction -> BackTransition()
        Action.ParkingAreaInfoAction -> ParkingAreaToInformation()
        Action.ShowUbnAction -> PreAuthorizeToUbn()
        is Action.EditUBNComplete -> {
          ubn = action.ubn
          UbnToPreAuthorize()
        }
        Action.CancelAction -> ResetToInitial()
        Action.ResetAction -> ResetFromPreAuthorize()
      }
      transition.transition(currentState)
    }

    // scan emits initialState first; at that moment currentRequest is null, so acceptState drops
    // it.
    val states = actions.scan(initialState, reducer)
    // If the reducer throws, the error is printed and this subscription ends, so later dispatches
    // produce no more states.
    disposables.add(states.subscribe(::acceptState, ErrorLogger::invoke))
  }

  private fun acceptState(newState: RefuelingState) {
    val request = currentRequest
    // This guard skips any state reached before the first NewRequest, because the listener needs a
    // non-null request.
    if (request != null) {
      stateListener(newState, request)
    }
  }

  fun dispatch(action: Action) {
    actions.onNext(action)
  }

  enum class RefuelingState {
    INITIAL,
    CHECK_PLATE_NUMBER,
    CHECK_PARKING_AREA,
    CHECK_PARKING_AREA_INFORMATION,
    CHECK_UBN,
    CHECK_PRE_AUTHORIZE
  }

  sealed class Action {
    data class NewRequest(val request: SelfServiceRefuelingRequest) : Action()
    object BackAction : Action()
    object ShowUbnAction : Action()
    object ParkingAreaInfoAction : Action()
    object ResetAction : Action()
    object CancelAction : Action()
    data class EditUBNComplete(val ubn: String?) : Action()
  }

  private object ErrorLogger {
    operator fun invoke(throwable: Throwable) {
      throwable.printStackTrace()
    }
  }

  private object IgnoreStateListener {
    fun ignoreStateChange(newState: RefuelingState, request: SelfServiceRefuelingRequest) {
      // NOP
    }
  }

  interface StateTransition {
    fun transition(currentState: RefuelingState) : RefuelingState
  }
}
