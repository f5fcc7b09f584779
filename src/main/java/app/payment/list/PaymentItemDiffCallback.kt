package app.payment.list

import androidx.recyclerview.widget.DiffUtil
import app.carplate.CarPlateDisplayItem

/**
 * Plate rows are the same item when they hold the same plate id; their contents match when the
 * plate and its display flags are equal.
 */
class PaymentItemDiffCallback : DiffUtil.ItemCallback<CarPlateDisplayItem>() {
    override fun areItemsTheSame(oldItem: CarPlateDisplayItem, newItem: CarPlateDisplayItem): Boolean =
        if (oldItem is CarPlateDisplayItem.Item && newItem is CarPlateDisplayItem.Item) {
            oldItem.licensePlate.id == newItem.licensePlate.id
        } else {
            oldItem === newItem
        }

    override fun areContentsTheSame(oldItem: CarPlateDisplayItem, newItem: CarPlateDisplayItem): Boolean =
        oldItem == newItem
}
