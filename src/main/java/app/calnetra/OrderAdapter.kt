/*
 * Renders a paged list of parking orders as cards. The PagedListAdapter base diffs incoming pages
 * with DIFF_CALLBACK. onCreateViewHolder inflates one card layout per row, and onBindViewHolder
 * fills that card from the order at its position, styling the fee line by payment state. Row taps
 * go out through the onItemClick callback, which the hosting screen assigns.
 */
package app.calnetra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.ParkingOrder
import com.cylemex.autopass.domain.model.PaymentState
import app.util.DateFormatter
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView

class OrderAdapter : PagedListAdapter<ParkingOrder, ParkingOrderViewHolder>(DIFF_CALLBACK) {
    /**
     * Called with the bound order when its row is tapped. It defaults to a no-op, so rows can bind
     * and be tapped before a host assigns it.
     */
    var onItemClick: (ParkingOrder) -> Unit = { }

    companion object {
        /**
         * Rows are matched by id, so an order whose fields change keeps its row and is rebound in
         * place. areContentsTheSame relies on ParkingOrder equality to decide whether that rebind
         * is needed.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ParkingOrder>() {
            override fun areItemsTheSame(oldItem: ParkingOrder, newItem: ParkingOrder) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ParkingOrder, newItem: ParkingOrder) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkingOrderViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_parking_order, parent, false)

        return ParkingOrderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ParkingOrderViewHolder, position: Int) {
        val context = holder.itemView.context
        // getItem can return null for a position whose page has not loaded yet. Such a row is left
        // with whatever its holder last showed.
        getItem(position)?.let { order ->
            holder.titleView.text = order.parkinglotName
            holder.dateView.text = DateFormatter.format(DateFormatter.parse(order.createdAt))
            // A null plate number is shown as a dash.
            holder.carPlateView.text = order.plateNumber ?: "-"
            // Every branch sets the colour, fee text, prepaid marker and enabled state, because
            // recycled holders keep what an earlier order left. For example, a holder that showed
            // a PrePaid order with the marker visible must hide it again when rebound to a Paid
            // order.
            when (order.paymentState()) {
                PaymentState.Paid -> {
                    holder.feeView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.greenTeal))
                    holder.feeView.text = context.getString(R.string.feePaid, "$", order.amountText())
                    holder.prepaidFeeView.visibility = View.GONE
                    holder.itemView.isEnabled = true
                }
                PaymentState.UnPaid -> {
                    holder.feeView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.pink))
                    holder.feeView.text = context.getString(R.string.parkingFee, "$", order.amountText())
                    holder.prepaidFeeView.visibility = View.GONE
                    holder.itemView.isEnabled = true
                }
                // PrePaid reuses the paid fee text but takes the unpaid pink colour. It is the
                // only state that shows the prepaid marker.
                PaymentState.PrePaid -> {
                    holder.feeView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.pink))
                    holder.feeView.text = context.getString(R.string.feePaid, "$", order.amountText())
                    holder.prepaidFeeView.visibility = View.VISIBLE
                    holder.itemView.isEnabled = true
                }
                PaymentState.Pending -> {
                    holder.feeView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.greyText))
                    holder.feeView.text = context.getString(R.string.unknownFee, "$", order.amountText())
                    holder.prepaidFeeView.visibility = View.GONE
                    holder.itemView.isEnabled = true
                }
            }
            // click stream of the row, throttled against repeated taps
            RxView.clicks(holder.itemView)
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe { onItemClick(order) }
        }
    }
}
