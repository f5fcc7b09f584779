/*
 * Takes the sidebarList entries from the board config payload and converts each with toBoard,
 * keeping their order.
 */
package app.mapper

import app.api.model.BaseResponse
import app.api.model.BoardConfig
import app.api.toBoard
import com.cylemex.autopass.domain.model.Board

object SidebarBoardListMapper : (BaseResponse<BoardConfig>) -> List<Board> {
    override fun invoke(response: BaseResponse<BoardConfig>): List<Board> {
        return response.data.sidebarList.map { it.toBoard() }
    }
}
