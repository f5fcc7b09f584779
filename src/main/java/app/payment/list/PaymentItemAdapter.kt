/*
 * Adapts a list of car-plate display items for a RecyclerView, with one layout per item subtype.
 * The layout resource id doubles as the view type, so creation can inflate it directly and choose
 * the holder. Both holder kinds get the same selection listener. Binding hands each item to
 * whichever holder was created for its position.
 */
package app.payment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.carplate.CarPlateDisplayItem
import app.plate.binding.PlateSelectionListener
import com.cylemex.autopass.R
import ui.adapter.ActionViewHolder
import ui.adapter.ItemViewHolder
import ui.adapter.PlateViewHolder
import org.koin.core.component.KoinComponent

class PaymentItemAdapter(
    private val actionHandler: PlateSelectionListener
) : ListAdapter<CarPlateDisplayItem, ItemViewHolder<out CarPlateDisplayItem>>(
    PaymentItemDiffCallback()
), KoinComponent {

    override fun getItemViewType(position: Int): Int {
        // Returning the layout id means onCreateViewHolder receives it back and inflates it with
        // no separate lookup table.
        return when (getItem(position)) {
            is CarPlateDisplayItem.Item -> R.layout.item_payment_car_plate
            is CarPlateDisplayItem.Empty -> R.layout.item_payment_empty
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<out CarPlateDisplayItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)
        // Maps the inflated layout back to its holder; a view type not returned by getItemViewType
        // has no holder and fails fast.
        return when (viewType) {
            R.layout.item_payment_car_plate -> PlateViewHolder(view, actionHandler)
            R.layout.item_payment_empty -> ActionViewHolder(view, actionHandler)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<out CarPlateDisplayItem>, position: Int) {
        val item = getItem(position)
        (holder as ItemViewHolder<CarPlateDisplayItem>).bind(item)
    }
}
