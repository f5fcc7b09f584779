/*
 * Feeds a RecyclerView a carousel that looks endless: the item count is Integer.MAX_VALUE and
 * every adapter position is folded onto the real board list by modulo. setBoards replaces the
 * whole list and rebinds everything. A tap is mapped back to its real board and passed to the
 * callback. getStartPosition gives a middle position lined up on the first board, so the user can
 * scroll both ways.
 */
package garrotia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R
import com.cylemex.autopass.view.map_carousel_board.GarroTiaBoardUiModel

class BoardCarouselAdapter(private val callback: BoardCarouselCallback) :
    RecyclerView.Adapter<BoardViewHolder>() {

    private val boards = ArrayList<GarroTiaBoardUiModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.click_view_group_layout, parent, false)
        val holder = BoardViewHolder(view)
        // The listener is set once per holder, so the position is read at click time, because the
        // holder is reused for other positions.
        view.setOnClickListener { onCarouselItemClick(holder, this@BoardCarouselAdapter, it) }

        return holder
    }

    private fun onCarouselItemClick(
        viewHolder: BoardViewHolder,
        adapter: BoardCarouselAdapter,
        view: View
    ) {
        val position = viewHolder.bindingAdapterPosition
        // -1 is RecyclerView.NO_POSITION, reported while the holder is not bound to a current
        // position, so the tap is ignored.
        if (position == -1) {
            return
        }
        val board = adapter.boards[adapter.toRealPosition(position)].board
        adapter.callback.onBoardClicked(board)
    }

    override fun onBindViewHolder(holder: BoardViewHolder, position: Int) {
        holder.bind(boards[toRealPosition(position)])
    }

    /**
     * For example, with 3 boards, adapter position 7 maps to 7 % 3 = 1, the second board.
     */
    fun toRealPosition(position: Int) =
        position % boards.size

    /*
    Start in the middle of the virtually infinite list
    (we take half of the item count and subtract its remainder
    by the real size, so that the first board is shown)
     */
    fun getStartPosition(): Int {
        val totalNumberOfItems: Int = getItemCount()
        val halfOfTotal: Int = totalNumberOfItems / 2
        // With 4 boards: 2147483647 / 2 = 1073741823, whose remainder by 4 is 3, so the start is
        // 1073741820, and 1073741820 % 4 = 0 shows the first board.
        val startPosition = halfOfTotal - (halfOfTotal % boards.size)
        return startPosition
    }

    override fun getItemCount() =
        Integer.MAX_VALUE

    fun setBoards(boards: List<GarroTiaBoardUiModel>) {
        this.boards.clear()
        this.boards.addAll(boards)
        notifyDataSetChanged()
    }
}
