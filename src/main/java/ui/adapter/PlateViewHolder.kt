/*
 * Renders one car-plate row: the title joins the plate number with the vehicle type's display
 * name, a tap reports the item's plate to the listener, and four views are shown or hidden from
 * the item's display config.
 */
package ui.adapter

import android.view.View
import app.carplate.CarPlateDisplayItem
import app.plate.binding.PlateSelectionListener
import com.cylemex.autopass.databinding.ItemCarPlateBinding
import com.cylemex.autopass.domain.model.LicensePlate

class PlateViewHolder(
    view: View,
    private val actionHandler: PlateSelectionListener
): ItemViewHolder<CarPlateDisplayItem.Item>(view) {

    /**
     * Built on first access and reused for later binds; NONE skips locking, so only one thread may
     * touch it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ItemCarPlateBinding.bind(itemView) }

    override fun bind(item: CarPlateDisplayItem.Item) {
        // Set on every bind so a recycled holder reports the plate of the item it now shows.
        itemView.setOnClickListener { actionHandler.onPlateSelected(item.licensePlate) }

        binding.titleText.text = itemView.context.getString(
            2132018547,
            item.licensePlate.plateNumber,
            itemView.context.getString(
                // Display name string of the vehicle type
                when (item.licensePlate.vehicleType()) {
                    // Used as an expression, this when must cover every VehicleType, so a new type
                    // needs its own branch.
                    LicensePlate.VehicleType.Car -> 2132017471
                    LicensePlate.VehicleType.Moto -> 2132017519
                    LicensePlate.VehicleType.Trailer -> 2132017541
                    LicensePlate.VehicleType.HeavyMoto -> 2132017502
                    LicensePlate.VehicleType.MicroElectricBike -> 2132017514
                }
            )
        )

        binding.tvEdit.visibility = when {
            item.displayConfig.showEdit -> View.VISIBLE
            else -> View.GONE
        }

        binding.cardWait.visibility = when {
            item.displayConfig.showWaiting -> View.VISIBLE
            else -> View.GONE
        }

        binding.imageInfo.visibility = when {
            item.displayConfig.showError -> View.VISIBLE
            else -> View.GONE
        }

        binding.textRentalCarPlateHint.visibility = when {
            item.displayConfig.showRentalCarHint -> View.VISIBLE
            else -> View.GONE
        }
    }
}
