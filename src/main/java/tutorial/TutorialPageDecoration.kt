package tutorial

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the tutorial pages apart: a gap above every page but the first. */
class TutorialPageDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = (24 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = gap
    }
}
