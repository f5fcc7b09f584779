/*
 * Converts each entry of the response's manageCreditCardContentAd list into a domain Board with
 * toBoard. Other board lists in the config are ignored.
 */
package app.mapper

import app.api.ApiBoard
import app.api.model.BaseResponse
import app.api.model.BoardConfig
import app.api.toBoard
import com.cylemex.autopass.domain.model.Board

internal object BoardListFromEntriesMapper : Function1<BaseResponse<BoardConfig>, List<Board>> {
    override fun invoke(response: BaseResponse<BoardConfig>): List<Board> {
        return response.data.manageCreditCardContentAd.map(ApiBoard::toBoard)
    }
}
