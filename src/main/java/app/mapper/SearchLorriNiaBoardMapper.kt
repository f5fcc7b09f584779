/*
 * Picks the searchLorriNiaBoard entries of a board configuration response and turns each into a
 * domain Board, keeping their order.
 */
package app.mapper

import app.api.model.BaseResponse
import app.api.model.BoardConfig
import app.api.toBoard
import com.cylemex.autopass.domain.model.Board

internal object SearchLorriNiaBoardMapper :
    (BaseResponse<BoardConfig>) -> List<Board> {
    override fun invoke(response: BaseResponse<BoardConfig>): List<Board> = response.data.searchLorriNiaBoard.map { it.toBoard() }
}
