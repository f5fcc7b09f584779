package board

import com.cylemex.autopass.domain.model.Board

/**
 * What the map's board carousel tells its screen: a board was tapped, or the carousel was closed.
 */
interface BoardCallback {
    fun onCloseClicked()
    fun onBoardClicked(board: Board)
}
