package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.DisplayBehavior
import io.reactivex.Single

class BoardUseCase(private val userRepository: AutopassService) {

    fun dismissBoard(board: Board) {
        val ignoredBoards = userRepository.getHiddenPlates().toMutableList()

        // Only ONCE boards are recorded as dismissed; dismissing any other board writes nothing.
        val isDismissable = board.attributes.displayBehavior() == DisplayBehavior.ONCE
        if (isDismissable) {
            ignoredBoards.add(board.id)
            // distinct() keeps the stored list free of duplicates when the same board is dismissed
            // twice.
            userRepository.setSupportedPlates(ignoredBoards.distinct())
        }
    }

    fun fetchMainBoards(): Single<List<Board>> {
        return userRepository.getBoardStatuses()
    }

    fun fetchPromotionBoards(): Single<List<Board>> {
        return userRepository.getBoardCategories()
    }

    fun fetchNoticeBoards(): Single<List<Board>> {
        return userRepository.getBoardsOnline()
    }

    fun fetchBannerBoards(): Single<List<Board>> {
        return userRepository.getBoardSummaries()
    }

    fun fetchEventBoards(): Single<List<Board>> {
        return userRepository.getBoardItems()
    }

    fun fetchPopupBoards(): Single<List<Board>> {
        return userRepository.getBoardsForTrip()
    }

    fun fetchNewsBoards(): Single<List<Board>> {
        return userRepository.getBoardAds()
    }

    fun fetchHelpBoards(): Single<List<Board>> {
        return userRepository.getBoardsCached()
    }

    fun selectFirstVisibleBoard(boards: List<Board>): Board? {
        // Null when no board survives filtering.
        return filterVisibleBoards(boards).firstOrNull()
    }

    fun filterVisibleBoards(boards: List<Board>): List<Board> {
        val ignoredBoards = userRepository.getHiddenPlates()
        return boards
            .asSequence()
            .filter {
                // ALWAYS boards stay visible even if their id is in the stored list; others are
                // hidden once listed.
                val isDisplayable = it.attributes.displayBehavior() == DisplayBehavior.ALWAYS
                isDisplayable || !ignoredBoards.contains(it.id)
            }
            .sortedBy { it.sort }
            .toList()
    }

    fun getDismissedBoardIds(): List<String> {
        return userRepository.getSupportedPlates()
    }

    fun dismissBoardId(id: String) {
        val ignoredBoards = userRepository.getSupportedPlates().toMutableList()
        ignoredBoards.add(id)
        // Adding an id already present leaves the stored list unchanged because of distinct().
        userRepository.setHiddenPlates(ignoredBoards.distinct())
    }
}
