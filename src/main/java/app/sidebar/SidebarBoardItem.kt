/*
 * Holds the id, title and action a sidebar shows for a board, and map copies these from a Board.
 */
package app.sidebar

import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Board

data class SidebarBoardItem(
    val id: String,
    val title: String,
    val action: Action
) {
    companion object {
        fun map(board: Board): SidebarBoardItem {
            val id = board.id
            // A missing title becomes an empty string, so the item's title is never null.
            val title = board.attributes.title ?: ""
            return SidebarBoardItem(
                id,
                title,
                board.action
            )
        }
    }
}
