/*
 * Defines what the presenter needs from the screen: show a paged order list, or show an empty
 * state.
 */
package app.orders2

import androidx.paging.PagedList
import app.base.BaseView
import com.cylemex.autopass.domain.model.LorriNiaOrder

interface LorriNiaOrdersView : BaseView {
    fun showOrders(pagedList: PagedList<LorriNiaOrder>)
    fun showEmpty()
}
