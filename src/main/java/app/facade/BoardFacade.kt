/*
 * Serves promotion boards and bill-city lists. Fetching, dismissing and picking a visible board go
 * to BoardUseCase, and both city lists are read from the service's bootstrap data.
 */
package app.facade

import app.api2.AutopassService
import app.payment.BoardUseCase
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.LorriNiaBillsCity
import io.reactivex.Single

class BoardFacade(
    private val boardUseCase: BoardUseCase,
    private val repository: AutopassService
) {
    fun getBoards(): Single<List<Board>> = boardUseCase.fetchPromotionBoards()

    fun dismissBoard(board: Board) {
        boardUseCase.dismissBoard(board)
    }

    /**
     * Takes a list such as the one from getBoards and returns the use case's pick, which may be
     * null.
     */
    fun getVisibleBoard(boards: List<Board>): Board? {
        return boardUseCase.selectFirstVisibleBoard(boards)
    }

    fun getCitiesForScanBill(): List<LorriNiaBillsCity> {
        return repository.getBootstrap().scanLorriNiaBillsCities
    }

    fun getCitiesForSearchBill(): List<LorriNiaBillsCity> {
        return repository.getBootstrap().searchLorriNiaBillsCities
    }
}
