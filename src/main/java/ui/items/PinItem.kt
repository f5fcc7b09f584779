package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.ParkingLotPoi
import labeled.LabeledPoiPinHolder

/**
 * The poi is also passed to LabeledPoiPinHolder.
 */
class PinItem(
    private val pinMode: ParkingLotPoi,
) : LabeledPoiPinHolder(pinMode) {
    override fun getTitle(): String = pinMode.name.value

    /**
     * Taken straight from the poi's freeDiscountPoi flag.
     */
    override val isFreeDiscount: Boolean
        get() = pinMode.freeDiscountPoi

    override val layoutId: Int
        get() = R.layout.item_map_parking_lot

    override val scale: Float
        get() = 1.4f
}
