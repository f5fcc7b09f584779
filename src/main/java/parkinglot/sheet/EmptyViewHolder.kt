/*
 * Fills a list position with the empty layout. bind ignores both the handler and the item, so it
 * accepts any item type and nothing changes on rebinding.
 */
package parkinglot.sheet

import action.ActionHandler
import adapter.ItemAdapter.ItemHolder
import android.view.ViewGroup
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R

class EmptyViewHolder(
    parent: ViewGroup
) : ItemHolder(parent, R.layout.list_item_empty) {
    companion object {}

    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
    }
}
