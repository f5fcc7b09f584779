/*
 * Receives carousel events; BoardCarouselAdapter reports taps through onBoardClicked.
 */
package garrotia

import com.cylemex.autopass.domain.model.Board

interface BoardCarouselCallback {
    fun onBoardsUpdated()
    fun onBoardClicked(board: Board)
}
