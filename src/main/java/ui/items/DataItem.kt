/*
 * Map pin for a gas station collection: label, id and header are read from the wrapped poi on each
 * access, and the pin is drawn with the gas station layout at 1.4 scale.
 */
package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.GasStationCollection as GasStationCollectionPoi
import app.map.data.PoiHeader
import app.map.pin.PoiPinHolder

class DataItem(
    private val poi: GasStationCollectionPoi,
) : PoiPinHolder() {
    override val layoutId: Int
        get() = R.layout.item_map_gas_station

    override val label: String get() = poi.name.value

    override val id: String get() = poi.id

    override val headerStatus: PoiHeader
        get() = poi.header

    override val scale: Float
        get() = 1.4f
}
