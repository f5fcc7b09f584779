package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of a vertical list (the order lists): 12dp above the first row and below each row. */
class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = (12 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = gap
        outRect.bottom = gap
    }
}
