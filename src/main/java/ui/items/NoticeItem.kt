/*
 * Map pin for a single gas station that shares the gas station layout and 1.4 scale, always shows
 * the refuel icon, and takes its label and header from the wrapped poi.
 */
package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.GasStation as GasStationPoi
import app.map.data.PoiHeader
import app.map.pin.PoiPinHolder

class NoticeItem(
    private val poi: GasStationPoi,
) : PoiPinHolder() {
    override val showRefuelIcon: Boolean get() = true

    override val layoutId: Int
        get() = R.layout.item_map_gas_station

    override val label: String get() = poi.name.value

    override val id: String get() = ""

    override val headerStatus: PoiHeader
        get() = poi.header

    override val scale: Float
        get() = 1.4f
}
