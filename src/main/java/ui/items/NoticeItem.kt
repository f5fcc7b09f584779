package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.GasStationPoi
import mapdata.PoiHeader
import app.map.pin.PoiPinHolder

/**
 * Gas-station pin with the refuel icon and an empty subtitle.
 */
class NoticeItem(
    private val poi: GasStationPoi,
) : PoiPinHolder() {
    override fun showRefuelIcon(): Boolean = true

    override val layoutId: Int
        get() = R.layout.item_map_gas_station

    override fun getTitle(): String = poi.name.value

    /**
     * An empty string, not the id, so no subtitle shows.
     */
    override fun getSubtitle(): String = ""

    override val header: PoiHeader
        get() = poi.header

    override val scale: Float
        get() = 1.4f
}
