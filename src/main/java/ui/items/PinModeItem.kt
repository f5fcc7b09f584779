package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.ChainStorePoi
import app.map.pin.BasePinHolder

/**
 * Chain-store pin whose title is the name's value.
 */
class PinModeItem(
    private val pinMode: ChainStorePoi,
) : BasePinHolder() {

    override fun getTitle(): String = pinMode.name.value

    override val isInCorporate: Boolean
        get() = pinMode.inCorporate

    override val type: String
        get() = pinMode.type

    /**
     * Uses the chain-store layout, not the gas-station one.
     */
    override val layoutId: Int
        get() = R.layout.item_map_chain_store
}
