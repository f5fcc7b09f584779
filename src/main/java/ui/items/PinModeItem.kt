/*
 * Chain store map pin labeled with the store name and categorized by its type; the header shows
 * only for stores whose inCorporate flag is set.
 */
package ui.items

import com.cylemex.autopass.R

import app.map.data.MapPoi.ChainStore as ChainStorePoi
import app.map.pin.BasePinHolder

class PinModeItem(
    private val pinMode: ChainStorePoi,
) : BasePinHolder() {

    override val label: String get() = pinMode.name.value

    override val showHeader: Boolean
        get() = pinMode.inCorporate

    override val category: String
        get() = pinMode.type

    override val layoutId: Int
        get() = R.layout.item_map_chain_store
}
