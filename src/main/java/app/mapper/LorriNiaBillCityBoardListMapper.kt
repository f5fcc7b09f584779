/*
 * Takes the lorriNiaBillCityBoard entries from the board config and converts each with toBoard,
 * keeping order; an empty list stays empty.
 */
package app.mapper

import app.api.model.BaseResponse
import app.api.model.BoardConfig
import app.api.toBoard
import com.cylemex.autopass.domain.model.Board

object LorriNiaBillCityBoardListMapper : (BaseResponse<BoardConfig>) -> List<Board> {
    override fun invoke(response: BaseResponse<BoardConfig>): List<Board> {
        return response.data.lorriNiaBillCityBoard.map { it.toBoard() }
    }
}
