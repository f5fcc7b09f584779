/*
 * Shows boards in a horizontal RecyclerView that snaps to one page per swipe. setBoards turns each
 * Board into a GarroTiaBoardUiModel and feeds one BoardCarouselAdapter, which lives as long as the
 * view; board clicks go from that adapter to whatever BoardCallback setCallback stored last.
 */
package com.cylemex.autopass.view.map_carousel_board

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import board.BoardCallback
import com.cylemex.autopass.domain.model.Board
import garrotia.BoardCarouselAdapter
import garrotia.BoardCarouselCallback

/**
 * The map's board carousel: one board at a time, swiped sideways without end; hidden while there
 * are no boards.
 */
class GarroTiaBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var callback: BoardCallback? = null

    private val carouselAdapter = BoardCarouselAdapter(object : BoardCarouselCallback {
        // Nothing needs to react to the adapter's own update notice.
        override fun onBoardsUpdated() = Unit
        override fun onBoardClicked(board: Board) {
            callback?.onBoardClicked(board)
        }
    })

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        // Hidden until the first non-empty setBoards call.
        visibility = GONE
    }

    fun setCallback(callback: BoardCallback) {
        this.callback = callback
    }

    /**
     * An empty list detaches the adapter and hides the view; the next non-empty call attaches the
     * same adapter again, holding the new boards.
     */
    fun setBoards(boards: List<Board>) {
        if (boards.isEmpty()) {
            adapter = null
            visibility = GONE
            return
        }
        carouselAdapter.setBoards(boards.map { GarroTiaBoardUiModel.create(it) })
        if (adapter == null) adapter = carouselAdapter
        // Every update jumps back to the adapter's start position, so where the user had swiped to
        // is not kept.
        scrollToPosition(carouselAdapter.getStartPosition())
        visibility = VISIBLE
    }

    /** Stops any swipe in progress. */
    fun stop() = stopScroll()
}
