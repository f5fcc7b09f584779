/*
 * Picks the garroTiaBoard entries from a board configuration response and turns each into a domain
 * Board, keeping their order.
 */
package app.mapper

import app.api.model.BaseResponse
import app.api.model.BoardConfig
import app.api.toBoard
import com.cylemex.autopass.domain.model.Board

internal object GarroTiaBoardMapper :
    (BaseResponse<BoardConfig>) -> List<Board> {
    override fun invoke(response: BaseResponse<BoardConfig>): List<Board> = response.data.garroTiaBoard.map { it.toBoard() }
}
