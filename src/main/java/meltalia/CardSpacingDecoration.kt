package meltalia

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.ContextUtils

/**
 * Spaces the cards of a horizontal list: 16dp before the first card and after each card.
 */
class CardSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = ContextUtils.dpToPx(context, 16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.left = spacing
        outRect.right = spacing
    }
}
