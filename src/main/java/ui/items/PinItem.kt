/*
 * Parking lot map pin labeled with the lot name, with the free marker visible when the lot is a
 * free-discount poi, using the parking lot layout at 1.4 scale.
 */
package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.Parkinglot as ParkingLotPoi
import app.map.pin.LabeledPoiPinHolder

class PinItem(
    private val pinMode: ParkingLotPoi,
) : LabeledPoiPinHolder(pinMode) {
    override val label: String get() = pinMode.name.value

    override val isFreeVisible: Boolean
        get() = pinMode.isFreeDiscountPoi

    override val layoutId: Int
        get() = R.layout.item_map_parking_lot

    override val scale: Float
        get() = 1.4f
}
