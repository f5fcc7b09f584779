package app.parking.bill

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Displays items in Grid with same spacing between items
 *
 * @property spanCount number of columns in the grid
 * @property spacing space between items
 * @property includeEdge whether the outer edges of the grid get spacing as well
 */
class GridSpacingItemDecoration(
  private val spanCount: Int,
  private val spacing: Int,
  private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

  /**
   * Get item offsets
   *
   * @param outRect The Rect to receive the output
   * @param view The child view whose insets are being calculated
   * @param parent The RecyclerView which the offsets will be calculated
   * @param state The current state of RecyclerView
   */
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val position: Int = parent.getChildAdapterPosition(view)
    val column: Int = position % spanCount
    if (includeEdge) {
      // With spanCount 3 and spacing 30, columns get left/right of 30/10, 20/20 and 10/30, so
      // every inner gap and both outer edges total 30.
      outRect.left = spacing - column * spacing / spanCount
      outRect.right = (column + 1) * spacing / spanCount
      if (position < spanCount) {
        outRect.top = spacing
      }
      outRect.bottom = spacing
    } else {
      // In the same example without edges, the columns get 0/20, 10/10 and 20/0, so inner gaps
      // stay 30 and the outer edges get none.
      outRect.left = column * spacing / spanCount
      outRect.right = spacing - (column + 1) * spacing / spanCount
      if (position >= spanCount) {
        outRect.top = spacing
      }
    }
  }
}
