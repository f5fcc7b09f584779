/*
 * The PagedListAdapter decides row changes with DIFF_CALLBACK and binds each loaded order into an
 * OrderViewHolder. The tap handler is read when the tap happens, so setting it later still reaches
 * rows that are already bound.
 */
package app.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.orders2.OrderViewHolder
import app.util.DateFormatter
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.RefuelingOrder

/** Rows of the refuelling orders (station, plate, date, amount); a tap hands the order on. */
class OrdersAdapter : PagedListAdapter<RefuelingOrder, OrderViewHolder>(DIFF_CALLBACK) {

    /**
     * A no-op by default, so taps before setOnItemClick do nothing.
     */
    private var onItemClick: (RefuelingOrder) -> Unit = {}

    fun setOnItemClick(listener: (RefuelingOrder) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_street_parking_order, parent, false))

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // An item that is not loaded yet gives null. The row then keeps whatever was bound into it
        // before.
        val item = getItem(position) ?: return
        holder.nameView.text = item.gasStationName
        holder.carPlateView.text = item.plateNumber.orEmpty()
        // Parses createdAt and then formats it for display.
        holder.dateView.text = DateFormatter.format(DateFormatter.parse(item.createdAt))
        // The currency sign and the order's amount() fill the order_payment string resource.
        holder.feeView.text = holder.itemView.context.getString(R.string.order_payment, "$", item.amount())
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RefuelingOrder>() {
            // Orders with the same id are one row, so a changed order is updated in place rather
            // than removed and inserted.
            override fun areItemsTheSame(oldItem: RefuelingOrder, newItem: RefuelingOrder) = oldItem.id == newItem.id

            // Relies on RefuelingOrder equality: when it is unequal, the row is bound again.
            override fun areContentsTheSame(oldItem: RefuelingOrder, newItem: RefuelingOrder) = oldItem == newItem
        }
    }
}
