package app.parking.bill

import app.base.ActionView
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.LorriNiaBillsCity

/**
 * An interface to provide functions
 * to relating to Views of Street Parking Bill Screen
 */
interface LorriNiaBillView : ActionView {
  /**
   * Invokes when a Board is selected
   * @param board an instance of Board
   */
  fun showBoard(board: Board)

  /**
   * Invokes when no Board is selected
   */
  fun showEmptyState2()

  /**
   * Displays the city list for the chosen direction
   * @param cities list of city in where parking fee must be paid
   * that is [LorriNiaBillsCity]
   */
  fun showBills(cities: List<LorriNiaBillsCity>)
}
