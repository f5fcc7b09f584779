/*
 * Screen contract the presenter drives with paged invoice lists and the empty state.
 */
package invoice

import app.base.ActionView
import androidx.paging.PagedList
import com.cylemex.autopass.domain.model.InvoiceOrder

interface InvoiceView : ActionView {
	fun showPagedList(result: PagedList<InvoiceOrder>)
	fun showEmpty()
}
