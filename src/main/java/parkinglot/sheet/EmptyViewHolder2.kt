/*
 * A row holder that inflates the empty-view layout; bind sets nothing, so only the static layout
 * shows.
 */
package parkinglot.sheet

import adapter.ItemAdapter.ItemHolder
import android.view.ViewGroup
import app.poi.detail.PoiDetailItem
import action.ActionHandler
import com.cylemex.autopass.R

class EmptyViewHolder2(parent: ViewGroup) : ItemHolder(parent, R.layout.item_empty_view) {
    override fun bind(actionHandler: ActionHandler, item: PoiDetailItem) {
    }

    companion object
}
