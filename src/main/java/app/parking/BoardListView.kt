/*
 * Screen contract that receives lists of dashboard spot models and boards to display.
 */
package app.parking

import app.base.BaseView
import app.facade.DashboardViewModel
import com.cylemex.autopass.domain.model.Board

interface BoardListView : BaseView {

    fun showSpots(spots: List<DashboardViewModel>)

    fun showBoards(boards: List<Board>)
}
