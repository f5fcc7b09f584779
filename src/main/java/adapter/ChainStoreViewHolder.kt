/*
 * Adapter that reuses a single lazily built header holder for the chain store header view type and
 * passes bind calls through to it. When the toolbar bottom changes, it turns the header's position
 * into a slide offset for the mediator. No header item gives 0, a header that is not attached
 * gives 1, and otherwise the value is 1 minus the header's title offset.
 */
package adapter

import action.ActionHandler
import android.view.ViewGroup
import app.api.FetchState
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.view.WalkingTimeView
import parkinglot.sheet.ChainStoreHeaderViewHolder
import poi.sheet.ItemCallbacks
import poi.sheet.PoiBottomSheetController
import poi.sheet.ToolbarListener

class ChainStoreViewHolder(
    viewGroup: ViewGroup,
    actionHandler: ActionHandler,
    private val mediator: PoiBottomSheetController
) : ItemAdapter(actionHandler), ItemCallbacks, ToolbarListener {

    val count: Int
        get() = itemCount

    private val chainStoreView: ChainStoreHeaderViewHolder by lazy {
        ChainStoreHeaderViewHolder(viewGroup)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            // Every request for this view type gets the same instance, so the header's bound data
            // survives rebinding.
            R.layout.item_chain_store_header -> chainStoreView
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun getFraction(toolbarBottom: Int): Float {
        return chainStoreView.getTitleOffset(toolbarBottom)
    }

    fun bindChainStore(poi: ChainStore) {
        chainStoreView.bindChainStore(poi)
    }

    fun bindDrivingTime(drivingTime: FetchState) {
        chainStoreView.bindDrivingTime(drivingTime)
    }

    fun bindWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        chainStoreView.bindWalkingTime(walkingTimeViewObj)
    }

    private fun updateVisibility(toolbarBottom: Int) {
        val chainStoreItem = items.find { it is PoiDetailItem.ChainStoreHeader }
        chainStoreItem?.also {
            // A detached header (no parent) counts as fully hidden. Example: when attached, a
            // title offset of 0.25 gives a dispatched 0.75.
            if (chainStoreView.itemView.parent == null) {
                mediator.dispatchSlideOffset(1f)
            } else {
                val fraction = 1 - getFraction(toolbarBottom)
                mediator.dispatchSlideOffset(fraction)
            }

        } ?: mediator.dispatchSlideOffset(0f)
    }

    override fun setFraction(fraction: Float) {
        chainStoreView.setProgress(fraction)
    }

    override fun onToolbarBottomChanged(toolbarBottom: Int) {
        updateVisibility(toolbarBottom)
    }
}
