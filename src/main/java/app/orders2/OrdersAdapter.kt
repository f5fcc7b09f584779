/*
 * Binds paged orders into list rows, showing the first item's city and plate, the creation date
 * and the amount. A diff callback keyed on id lets paging update rows in place. Clicks go through
 * a listener that can be replaced. The fee turns red with a different message when the order is
 * unpaid or any item is refunded or awaiting refund.
 */
package app.orders2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.PaymentRequest.RefundState
import com.cylemex.autopass.domain.model.LorriNiaOrder
import app.util.DateFormatter
import java.util.concurrent.TimeUnit

class OrdersAdapter : PagedListAdapter<LorriNiaOrder, OrderViewHolder>(DIFF_CALLBACK) {

    var onItemClickListener: (LorriNiaOrder) -> Unit = NoOpItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_street_parking_order, parent, false)
        return OrderViewHolder(root)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val context = holder.itemView.context

        // getItem returns null for placeholders not yet loaded, and the row then keeps whatever it
        // showed before.
        getItem(position)?.let { item ->
            // 取得第一個項目詳細資訊來顯示各項資訊
            val bill = item.onLorriNiaOrderItems[0].lorriNiaBill
            holder.nameView.text = bill.cityName
            holder.carPlateView.text = item.onLorriNiaOrderItems.first().lorriNiaBill.plateNumber
            holder.dateView.text = DateFormatter.format(DateFormatter.parse(item.createdAt))

            holder.feeView.text = context.getString(R.string.order_payment, "$", item.amount())
            // The first click is passed on, and any others within five seconds are dropped.
            clicks(holder.itemView)
                .throttleFirst(5000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    onItemClickListener.invoke(item)
                }

            val refundStates = mutableListOf<RefundState>()
            item.onLorriNiaOrderItems.forEach {
                refundStates.add(it.refundState())
            }

            val needRefund = refundStates.any { state ->
                state == RefundState.NeedRefund || state == RefundState.Refunded
            }

            // Example: a paid order whose second item is Refunded still gets the red car-left
            // message.
            if (item.paymentState == "unpaid" || needRefund) {
                holder.feeView.setTextColor(ContextCompat.getColor(context, R.color.red_ff6262))
                holder.feeView.text =
                    context.getString(R.string.order_payment_with_car_left, "$", item.amount())
            } else {
                // The colour is reset here because a recycled holder may still be red from an
                // earlier order.
                holder.feeView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LorriNiaOrder>() {

            override fun areItemsTheSame(oldItem: LorriNiaOrder, newItem: LorriNiaOrder): Boolean {
                return oldItem.id == newItem.id
            }

            // Uses the order's equals, so an order with the same id but changed content is rebound
            // rather than moved.
            override fun areContentsTheSame(oldItem: LorriNiaOrder, newItem: LorriNiaOrder): Boolean {
                return oldItem == newItem
            }
        }
    }
}
