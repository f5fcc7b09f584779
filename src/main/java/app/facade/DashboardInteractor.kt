/*
 * Turns dashboard data into one flat list of rows for display and passes board reading, filtering
 * and dismissal through to the service and BoardUseCase.
 */
package app.facade

import app.api2.AutopassService
import app.facade.DashboardViewModel.CardViewModel
import app.facade.DashboardViewModel.GroupTitleViewModel
import app.facade.DashboardViewModel.SummaryViewModel
import app.payment.BoardUseCase
import com.cylemex.autopass.domain.model.Board

class DashboardInteractor(
        private val repository: AutopassService,
        private val boardUseCase: BoardUseCase
) {

    fun getDashboardModels() = repository.dashboard.map { dashboard ->
        mutableListOf<DashboardViewModel>().apply {
            // The summary row always comes first, ahead of every group.
            with(dashboard.summary) {
                add(SummaryViewModel(lastMonthConsumptionAmount, thisMonthConsumptionAmount))
            }
            // Each group gives its title row only when the title is non-null, then one row per
            // card; a titled group of two cards and an untitled group of one add Title, Card,
            // Card, Card.
            val cardViewModels = dashboard.cardGroups.flatMap { group ->
                val titleModel = group.title?.let { mutableListOf(GroupTitleViewModel(it)) } ?: mutableListOf()
                val viewModels = group.cards.map { CardViewModel(it) }
                titleModel.apply { addAll(viewModels) }
            }
            addAll(cardViewModels)
        }
    }

    fun getBoards() = repository.dashboardBoards

    fun filterBoards(boards:List<Board>) = boardUseCase.filterVisibleBoards(boards)

    fun saveBoard(board: Board) = boardUseCase.dismissBoard(board)
}
