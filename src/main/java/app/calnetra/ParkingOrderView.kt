/*
 * Callbacks the presenter uses to deliver the paged orders or the empty state.
 */
package app.calnetra

import app.base.BaseView
import androidx.paging.PagedList
import com.cylemex.autopass.domain.model.ParkingOrder

interface ParkingOrderView : BaseView {

    fun showOrders(pagedList: PagedList<ParkingOrder>)

    fun showEmptyState()

}
