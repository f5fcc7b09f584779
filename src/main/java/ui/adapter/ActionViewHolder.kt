/*
 * Binds the empty display item as a row that, when tapped, calls the listener's onDismiss; the
 * item itself is not read.
 */
package ui.adapter

import android.view.View
import app.carplate.CarPlateDisplayItem
import app.plate.binding.PlateSelectionListener

class ActionViewHolder(view: View, private val actionHandler: PlateSelectionListener):
        ItemViewHolder<CarPlateDisplayItem.Empty>(view) {

    override fun bind(item: CarPlateDisplayItem.Empty) {
        itemView.setOnClickListener { actionHandler.onDismiss() }
    }
}
