/*
 * Shows a chain store's details in a bottom sheet as a list of rows built from the current fetch
 * state. Favorites, driving time and store lookups are handed to a presenter injected through
 * Koin. The presenter receives this view as its parameter and reports back through onSuccess and
 * showUiState. PoiBottomSheetManager calls expandSheet before showPoi, so a loading list appears
 * first; showChainStore instead displays a store that is already loaded. Taps in the list arrive
 * through the ActionHandler built by createCallbacks.
 */
package com.cylemex.autopass.page.maps.poi.bottom_sheet.chain_store

import android.content.Context
import android.util.AttributeSet
import app.api.FetchState
import app.map.MapFilterConfig
import app.poi.detail.PoiDetailItem
import app.poi.detail.PoiDetailItem.Address
import app.poi.detail.PoiDetailItem.ChainStoreHeader
import app.poi.detail.PoiDetailItem.Loading
import app.poi.detail.PoiDetailItem.OpeningTimeInfo
import app.poi.detail.PoiDetailItem.Phone
import app.poi.detail.PoiDetailItem.Placeholder
import app.poi.detail.PoiDetailItem.Spacer
import app.poi.detail.PoiLoadState
import app.poi.detail.PoiLoadState.Complete
import app.poi.detail.PoiLoadState.Empty
import app.poi.detail.PoiLoadState.Idle
import app.poi.detail.PoiLoadState.Pending
import app.poi.detail.PoiNameState
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheetView as BasePoiBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet
import com.cylemex.autopass.view.WalkingTimeView
import poi.bottomsheet.PoiBottomSheetPresenter
import poi.bottomsheet.PoiBottomSheetView
import action.ActionHandler
import adapter.ChainStoreViewHolder
import util.GpsUtils
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ChainStoreBottomSheet @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePoiBottomSheet(context, attrs, defStyleAttr), PoiBottomSheetView, KoinComponent {

    /**
     * Koin resolves the presenter on first use and passes this view as the presenter's parameter.
     */
    private val presenter: PoiBottomSheetPresenter by inject { parametersOf(this) }
    /**
     * First built in init when it is assigned to adapter; mediator comes from the base sheet.
     */
    private val listAdapter: ChainStoreViewHolder by lazy {
        ChainStoreViewHolder(this, createCallbacks(context), mediator)
    }

    /**
     * Null until setupMapFilterConfig is called, and passed to the presenter on each collapse.
     */
    private var mapFilterConfig: MapFilterConfig? = null

    /**
     * Changing this redraws nothing by itself; it takes effect at the next updateList call or
     * collapse-height query.
     */
    private var isSearchInfoShowing = false

    override fun setSearchInfoShowing(show: Boolean) {
        isSearchInfoShowing = show
    }

    init {
        adapter = listAdapter
        mediator.setOffsetListener(listAdapter)
        mediator.setToolbarListener(listAdapter)
    }

    /**
     * Rebuilds all rows, and the header and a Placeholder always come first. With Complete, a
     * store without opening time or telephone gets five rows: header, Placeholder, Address,
     * Spacer, Placeholder. Idle and Unavailable show only the first two rows.
     */
    private fun updateList() {
        val list = mutableListOf<PoiDetailItem>()
        list.add(ChainStoreHeader(isSearchInfoShowing))
        list.add(Placeholder)

        when (val state = fetchState) {
            Empty, is Pending -> {
                list.add(Loading("資料讀取中..."))
                listAdapter.setItems(list)
            }
            is Complete -> {
                // Throws ClassCastException if the Complete state holds a POI of another type.
                val poi = state.poi as ChainStore
                poi.openingTime?.let { list.add(OpeningTimeInfo(it)) }
                list.add(Address(poi.address))
                poi.telephone?.let { list.add(Phone(it)) }
                list.add(Spacer)
                list.add(Placeholder)
                listAdapter.setItems(list)
            }

            Idle, PoiLoadState.Unavailable -> listAdapter.setItems(list)
        }
    }

    /**
     * These are the adapter's callbacks; each one that reads presenter.chainStore does nothing
     * while it is null.
     */
    private fun createCallbacks(context: Context): ActionHandler {
        return object : ActionHandler {
            override fun onHide() {
                setState(PoiBottomSheet.State.HIDDEN)
            }

            override fun onNavigationClick() {
                presenter.chainStore?.let {
                    // Adds a favorite before calling GpsUtils.navigate with the store's
                    // coordinates.
                    presenter.addFavorite(it.id)
                    GpsUtils.navigate(context, it.lat, it.lng)
                }
            }

            override fun onPhoneClick(phone: String) {
                // Saves the store through the presenter before dialing the tapped number.
                presenter.saveChainStore()
                GpsUtils.dial(context, phone)
            }

            override fun getFetchState(): PoiLoadState = this@ChainStoreBottomSheet.fetchState

            override fun onDisplayNameChanged(displayNameStrategy: PoiNameState) {
                applyDisplayNameStrategy(displayNameStrategy)
            }

            override fun isReady() = presenter.isReady

            override fun onStreetViewClick() {
                presenter.chainStore?.let {
                    val view = it.streetView
                    // Street view fields fall back one by one: missing coordinates use the store's
                    // own position, and a missing heading or pitch becomes 0.
                    val lat = view?.lat ?: it.lat
                    val lng = view?.lng ?: it.lng
                    val heading = view?.heading ?: 0f
                    val pitch = view?.pitch ?: 0f
                    val title = it.name
                    val action = Action.LorriNiaView(lat, lng, heading, pitch, title)
                    presenter.removeFavorite(it.id)
                    this@ChainStoreBottomSheet.onActionCallBack?.invoke(action)
                }
            }

            override fun onPaymentSetupClick() {
                presenter.showPoiInfo()
                // Passes the PaymentServiceSetupAction object itself, so the check in
                // handlePaymentSetup always passes from here.
                this@ChainStoreBottomSheet.handlePaymentSetup(PaymentServiceSetupAction)
            }
        }
    }

    private fun handlePaymentSetup(action: PaymentServiceSetupAction) {
        // Only the PaymentServiceSetupAction object triggers the callback, which receives
        // presenter.poiInfo if onSetupPaymentService is set.
        if (action == PaymentServiceSetupAction) {
            onSetupPaymentService?.invoke(presenter.poiInfo)
        }
    }

    override fun hideSheet() {
        // Rebinds the presenter's current store to the adapter; does nothing when the presenter
        // has no store.
        presenter.chainStore?.let { listAdapter.bindChainStore(it) }
    }

    override fun onSuccess(disposable: Disposable) {
        // Collects the presenter's subscription in the base sheet's compositeDisposable.
        compositeDisposable.add(disposable)
    }

    override fun showPoi(poi: Poi, parkingDetail: Position?) {
        // The state is set to Pending before the cast, so the cast throws ClassCastException for
        // any other POI type. PoiBottomSheetManager calls this only when isPoiSelected holds.
        updateFetchState(Pending(poi))
        poi as ChainStore
        presenter.updateChainStore(poi)
        toolbarDelegate?.setTitle(poi.name)
        // Driving time is fetched only when a parking position is given, using "lat,lng" strings
        // from that position to the store. A position at 25.0, 121.5 gives the origin
        // "25.0,121.5".
        parkingDetail?.let { presenter.fetchDrivingTime("${it.lat},${it.lng}", "${poi.lat},${poi.lng}") }
    }

    override fun showUiState(drivingTime: FetchState) {
        listAdapter.bindDrivingTime(drivingTime)
    }

    override fun setWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        listAdapter.bindWalkingTime(walkingTimeViewObj)
    }

    override fun getHeightInCollapseState(): Int {
        // Uses the taller search-info dimension while search info is showing; toInt truncates the
        // pixel value.
        return (if (isSearchInfoShowing) resources.getDimension(R.dimen.poi_sheet_list_tall_search_height_max)
        else resources.getDimension(R.dimen.poi_sheet_list_tall_height_max)).toInt()
    }

    /**
     * Like isPoiSelected, this is true for any ChainStore and false for null or other types.
     */
    override fun isPoiShown(poi: Poi?) = poi is ChainStore

    override fun resetState() {
        presenter.openChainStoreDetail()
    }

    override fun handlePaymentSetupAction(action: PaymentServiceSetupAction) {
        handlePaymentSetup(action)
    }

    override fun onExpandedFromCollapsed() {
        presenter.reloadView()
    }

    override fun expandSheet() {
        // Resets the state to Empty and redraws, so the sheet shows the loading row until data
        // arrives.
        updateFetchState(Empty)
        updateList()
    }

    override fun onCollapsedFromExpanded() {
        // Sends the stored filter config, which may still be null.
        presenter.updateCategoryTag(mapFilterConfig)
    }

    override fun isPoiSelected(poi: Poi?) = poi is ChainStore

    override fun getItemCount() = listAdapter.count

    override fun isExpanded(): Boolean {
        // True only when the current store's cooperation state is InCooperated, and false when no
        // store is set. PoiBottomSheetManager reports this value through isTopSheetCooperated.
        val chainStore = presenter.chainStore
        return chainStore?.cooperationState() is CooperationState.InCooperated
    }

    override fun refreshContent() { /** do nothing **/ }

    override fun clearSelection() {
        presenter.openChainStore()
    }

    fun setupMapFilterConfig(mapFilterConfig: MapFilterConfig) {
        this.mapFilterConfig = mapFilterConfig
    }

    fun showChainStore(poi: Poi) {
        // Goes straight to Complete with no Pending phase, then redraws with the store's rows.
        updateFetchState(Complete(poi))
        poi as ChainStore
        presenter.updateChainStore(poi)
        updateList()
    }

}
