package app.orders

import androidx.paging.PagedList
import app.base.ActionView
import com.cylemex.autopass.domain.model.RefuelingOrder

/**
 * Callbacks may arrive off the main thread, so implementations switch to the UI thread.
 */
interface OrdersView : ActionView {

    fun showEmpty()

    fun submitList(pagedList: PagedList<RefuelingOrder>)

    /** The empty state's link: the gas stations page. */
    fun openGasStationsUrl(url: String)
}
