/*
 * Self-service gas station pin in the gas station layout at 1.4 scale, with a colored name whose
 * width is capped at 140 dp converted to pixels.
 */
package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.GasStationSelfService as GasStationSelfServicePoi
import app.map.data.PoiHeader
import app.map.pin.PoiPinHolder
import app.permission.dpToPxInt

class WarningItem(
    private val poi: GasStationSelfServicePoi,
) : PoiPinHolder() {
    /**
     * The label puts a fixed second line of text under the station name.
     */
    override val label: String get() = "${poi.name}\n支援自助加油範例錢包"

    override val id: String get() = poi.id

    override val headerStatus: PoiHeader
        get() = poi.header

    override val layoutId: Int
        get() = R.layout.item_map_gas_station

    override val isNameColored: Boolean
        get() = true

    override val nameMaxWidth: Int
        get() = 140.dpToPxInt()

    override val scale: Float
        get() = 1.4f
}
