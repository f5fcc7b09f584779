/*
 * Serves lists of Board from AutopassService and keeps a stored list of dismissed board ids
 * (clickBoardIds). dismissBoard and dismissBoardId add ids to that list. filterVisibleBoards then
 * hides any board whose id is listed, unless its display behavior is ALWAYS. Each fetch method
 * forwards to one repository call.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.DisplayBehavior
import io.reactivex.Single

class BoardUseCase(private val userRepository: AutopassService) {

    fun dismissBoard(board: Board) {
        val ignoredBoards = userRepository.clickBoardIds.toMutableList()

        // Only ONCE boards are recorded; dismissing a board with any other behavior changes
        // nothing.
        val isDismissable = board.attributes.displayBehavior() == DisplayBehavior.ONCE
        if (isDismissable) {
            ignoredBoards.add(board.id)
            // distinct keeps the stored list free of duplicates, so dismissing the same board
            // twice stores its id once.
            userRepository.setClickBoardIds(ignoredBoards.distinct())
        }
    }

    fun fetchMainBoards(): Single<List<Board>> {
        return userRepository.autoPayLorriNiaBoards()
    }

    fun fetchPromotionBoards(): Single<List<Board>> {
        return userRepository.lorriNiaBillCityBoards()
    }

    fun fetchNoticeBoards(): Single<List<Board>> {
        return userRepository.managePlateNumberMotoTipBoards()
    }

    fun fetchBannerBoards(): Single<List<Board>> {
        return userRepository.manageCreditCardContentAds()
    }

    fun fetchEventBoards(): Single<List<Board>> {
        return userRepository.garroTiaBoards()
    }

    fun fetchPopupBoards(): Single<List<Board>> {
        return userRepository.releaseNoteBoards()
    }

    fun fetchNewsBoards(): Single<List<Board>> {
        return userRepository.searchLorriNiaBoards()
    }

    fun fetchHelpBoards(): Single<List<Board>> {
        return userRepository.specialMapBanners()
    }

    fun selectFirstVisibleBoard(boards: List<Board>): Board? {
        return filterVisibleBoards(boards).firstOrNull()
    }

    fun filterVisibleBoards(boards: List<Board>): List<Board> {
        val ignoredBoards = userRepository.clickBoardIds
        return boards
            .asSequence()
            .filter {
                val isDisplayable = it.attributes.displayBehavior() == DisplayBehavior.ALWAYS
                // Example: with clickBoardIds = [a, b], a ONCE board a is dropped while an ALWAYS
                // board b stays.
                isDisplayable || !ignoredBoards.contains(it.id)
            }
            .sortedBy { it.sort }
            .toList()
    }

    fun getDismissedBoardIds(): List<String> {
        return userRepository.clickBoardIds
    }

    fun dismissBoardId(id: String) {
        val ignoredBoards = userRepository.clickBoardIds.toMutableList()
        ignoredBoards.add(id)
        // Unlike dismissBoard, this records the id without checking display behavior.
        userRepository.setClickBoardIds(ignoredBoards.distinct())
    }
}
