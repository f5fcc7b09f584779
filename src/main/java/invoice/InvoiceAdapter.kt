/*
 * Shows paged invoice orders as list rows. DIFF_CALLBACK decides which rows changed between pages,
 * and onBindViewHolder fills each row's name, plate, date and fee. Row taps go to onItemClick,
 * which callers must assign.
 */
package invoice

import androidx.paging.PagedListAdapter
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.InvoiceOrder
import com.cylemex.autopass.domain.model.PaymentRequest
import app.util.DateFormatter
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

class InvoiceAdapter : PagedListAdapter<InvoiceOrder, InvoiceViewHolder>(DIFF_CALLBACK) {

	companion object {
		/**
		 * Two orders are the same row when their ids match, and that row is redrawn only when
		 * equals finds a difference.
		 */
		private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InvoiceOrder>() {
			override fun areItemsTheSame(
				oldItem: InvoiceOrder,
				newItem: InvoiceOrder
			): Boolean = (oldItem.id == newItem.id)

			override fun areContentsTheSame(
				oldItem: InvoiceOrder,
				newItem: InvoiceOrder
			): Boolean = (oldItem == newItem)
		}
	}

	/**
	 * The default does nothing, so taps have no effect until a caller assigns a handler.
	 */
	var onItemClick: (InvoiceOrder) -> Unit = {}

	override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
		val context = holder.itemView.context

		val item = getItem(position)

		// getItem returns null for a placeholder row whose page has not loaded yet, and such rows
		// are left unbound.
		item?.let { invoiceOrder ->
			holder.textName.text = invoiceOrder.chainStoreName
			holder.textCarPlate.text = invoiceOrder.plateNumber
			holder.textDate.text =
				DateFormatter.format(DateFormatter.parse(invoiceOrder.createdAt))

			// Ignore repeated taps on the same item within five seconds
			holder.itemView.clicks()
				.throttleFirst(5000, TimeUnit.MILLISECONDS)
				.subscribe { onItemClick(invoiceOrder) }

			// A paid order with no refund gets green text and the currency string. An unpaid
			// order, or any order with a refund, gets gray text and currency_unpaid.
			if (invoiceOrder.paymentState() != PaymentRequest.PaymentState.UnPaid
				&& !invoiceOrder.anyRefund()
			) {
				holder.textFee.setTextColor(
					ContextCompat.getColor(context, R.color.green5)
				)
				holder.textFee.text =
					context.getString(R.string.currency, "$", invoiceOrder.amount())
			} else {
				holder.textFee.setTextColor(
					ContextCompat.getColor(context, R.color.gray7)
				)
				holder.textFee.text =
					context.getString(R.string.currency_unpaid, "$", invoiceOrder.amount())
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder =
		InvoiceViewHolder(parent)
}
