/*
 * Serves prebuilt board views as pages. The pager adds each view on instantiateItem and removes it
 * on destroyItem. Clicks go through the adapter's current handler.
 */
package app.parking

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.page.maps.special.SpecialMapBoardView

/** Pages of board cards; a tap on a card hands its board to the click handler. */
class BoardPagerAdapter : PagerAdapter() {

    private var views: List<SpecialMapBoardView> = emptyList()
    private var onBoardClick: (Board) -> Unit = {}

    fun setBoardViews(views: List<SpecialMapBoardView>) {
        this.views = views
        // Each view calls the adapter's onBoardClick when it is clicked, so setOnBoardClick works
        // whether it is called before or after this.
        views.forEach { it.onBoardClick = { board -> onBoardClick(board) } }
        notifyDataSetChanged()
    }

    fun setOnBoardClick(listener: (Board) -> Unit) {
        onBoardClick = listener
    }

    override fun getCount(): Int = views.size

    /**
     * instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        views[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so a new list of
     * views fully replaces the old one.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
