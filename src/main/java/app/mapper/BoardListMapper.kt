/*
 * Converts each entry of the response's dashboardBoard list into a domain Board with toBoard,
 * keeping order. An empty list maps to an empty list.
 */
package app.mapper

import app.api.ApiBoard
import app.api.model.BaseResponse
import app.api.model.BoardConfig
import app.api.toBoard
import com.cylemex.autopass.domain.model.Board

internal object BoardListMapper : Function1<BaseResponse<BoardConfig>, List<Board>> {
    override fun invoke(response: BaseResponse<BoardConfig>): List<Board> {
        return response.data.dashboardBoard.map(ApiBoard::toBoard)
    }
}
