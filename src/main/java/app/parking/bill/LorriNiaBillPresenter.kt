package app.parking.bill

import analytics.BaseTracker
import analytics.LorriNiaEvents
import app.base.MapActionPresenter
import app.facade.BoardFacade
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.LorriNiaBillsCity
import app.util.attach as bindView
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A functionality to provide presenter logic
 * to relate to View of Street Parking Bill Screen
 */
class LorriNiaBillPresenter(override val view: LorriNiaBillView) : MapActionPresenter(view) {
  private var boards: List<Board> = listOf()
  private val repository: BoardFacade by inject()


  /**
   * Returns list of cities in where you can pay parking fee
   * @param direction a string value determines screen origin
   * either "payment_list" or other
   *
   * @return list of city in where parking fee must be paid
   */
  private fun getBillsForDirection(direction: String): List<LorriNiaBillsCity> {
    // Any direction other than "payment_list", including an unknown one, gets the scan cities.
    return if (direction == "payment_list")
      repository.getCitiesForSearchBill()
    else
      repository.getCitiesForScanBill()
  }

  /**
   * Shows selected board, or the empty state when none is selected
   */
  private fun showSelectedBoard() {
    // Selection uses the boards from the last successful checkBoard call, and the list is empty
    // until then.
    val selectedBoard: Board? = repository.getVisibleBoard(boards)
    if (selectedBoard == null) {
      view.showEmptyState2()
    } else {
      coordinator.boardTracker().trackBulletinBoardImpression(selectedBoard.id, "street_parking_bill_city_board")
      view.showBoard(selectedBoard)
    }
  }

  /**
   * Shows list of bills according to selected direction
   *
   * @param direction either "payment_list" or other
   */
  fun showBillsForDirection(direction: String) {
    val bills: List<LorriNiaBillsCity> = getBillsForDirection(direction)
    view.showBills(bills)
  }

  /**
   * Save selected board and show selected board
   *
   * @param board the board to save
   */
  fun saveBoard(board: Board) {
    // The order is save, track, route with the stack cleared, then refresh the board shown on this
    // screen.
    val boardAction = board.toBoardAction("street_parking_bill_city_board")
    repository.dismissBoard(board)
    coordinator.boardTracker().trackBulletinClick(boardAction.id, boardAction.code)
    runRouteAction(boardAction, true)
    showSelectedBoard()
  }

  /**
   * Sends the list analytics event matching the given direction
   *
   * @param direction either "payment_list" or other
   */
  fun navigateToList(direction: String) {
    if (direction == "payment_list")
      coordinator.paymentListTracker().trackDistrictSelectLeave()
    else
      coordinator.lorriNiaTracker().trackRegionPageLeave()
  }

  /**
   * Sets either [BaseTracker.DialogAction.ConfirmAction] or [BaseTracker.DialogAction.CancelAction]
   * analytics track event
   *
   * @param isEnabled whether the confirm action is tracked
   */
  fun setStatusEnabled(isEnabled: Boolean) {
    val status = if (isEnabled)
      BaseTracker.DialogAction.ConfirmAction else BaseTracker.DialogAction.CancelAction
    coordinator.lorriNiaTracker().trackCameraPermissionClick(status)
  }

  /**
   * Requests for analytics to update empty state
   *
   * @param direction either "payment_list" or other
   */
  fun updateEmptyState(direction: String) {
    // An empty city list for this direction is reported as EmptyCityState, and the same direction
    // test picks which tracker receives it.
    val isEmptyState: LorriNiaEvents.CityState = if (getBillsForDirection(direction).isEmpty())
      LorriNiaEvents.CityState.EmptyCityState else LorriNiaEvents.CityState.NormalCityState
    if (direction == "payment_list")
      coordinator.paymentListTracker().trackDistrictSelectPageView(isEmptyState)
    else
      coordinator.lorriNiaTracker().trackRegionPageView(isEmptyState)
  }

  /**
   * Loads the boards and shows the selected one; errors other than a missing board are shown to the user
   */
  fun checkBoard() {
    // Results are observed on the main thread because the success callback updates the view.
    val disposable = repository.getBoards()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ boards ->
        this.boards = boards
        showSelectedBoard()
      }, { onError: Throwable ->
        onErrorWith(onError) {
          val error = it?.error
          // A missing bulletin board is treated as normal and shows nothing, and an error without
          // an error body shows nothing either.
          if (error != null && error.code != "bulletin_board_not_exist") {
            view.showBottomMessage(error.message)
          }
        }
      })
    disposable.bindView(view)
  }
}
