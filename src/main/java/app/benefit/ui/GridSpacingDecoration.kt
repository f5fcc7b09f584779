/*
 * Adds spacing around items of a RecyclerView that must use a GridLayoutManager. Items narrower
 * than the full span get 30 dp on the left if they start at span index 0 and 30 dp on the right
 * otherwise, with a share of spacing on the other side. Full-span items get 30 dp on both sides
 * except view type 6, and every item with an adapter position gets spacing on top.
 */
package app.benefit.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.dpToPx

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // check throws IllegalStateException when another layout manager is set.
        check(parent.layoutManager is GridLayoutManager) { "Recycler View must setup grid layout manager" }

        val position = parent.getChildAdapterPosition(view)

        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val spanColumn = (parent.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(position)
        val itemType = parent.adapter!!.getItemViewType(position)
        // Side offsets are set only when a holder is found for the position; otherwise only the
        // top spacing applies.
        parent.findViewHolderForAdapterPosition(position)?.let { viewHolder ->
            val spanIndex = (viewHolder.itemView.layoutParams as GridLayoutManager.LayoutParams).spanIndex

            if (spanColumn != spanCount) {
                if (spanIndex == 0) {
                    outRect.left = dpToPx(30)
                    // Integer division: spacing 16 with span count 8 gives 2 px on the inner side.
                    outRect.right = spacing / spanCount
                } else {
                    outRect.left = spacing / spanCount
                    outRect.right = dpToPx(30)
                }
            } else {
                // full-span rows get side margins, except view type 6
                if (6 != itemType) {
                    outRect.left = dpToPx(30)
                    outRect.right = dpToPx(30)
                }
            }
        }

        outRect.top = spacing
    }
}
