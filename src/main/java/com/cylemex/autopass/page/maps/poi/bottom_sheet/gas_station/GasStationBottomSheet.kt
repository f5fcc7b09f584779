/*
 * Shows a gas station's details in a map bottom sheet by building a list of detail rows from the
 * sheet's fetch state and handing them to a list adapter. A Koin-injected presenter holds the
 * current station and does the work. It pushes results back through the GasStationView overrides,
 * which bind them into the adapter. Taps in the adapter come back through the callback object,
 * which routes them to the presenter or to the sheet's action callbacks. Callers must set the
 * fetch state before refreshListItems runs, because that state alone decides which rows appear.
 * The sheet can also share a station through a Branch short link and the system chooser.
 */
package com.cylemex.autopass.page.maps.poi.bottom_sheet.gas_station

import app.api.FetchState

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Toast

import adapter.GasStationViewHolder

import action.GasStationCallback

import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Diesel
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.Gasoline92
import com.cylemex.autopass.domain.model.Gasoline95
import com.cylemex.autopass.domain.model.Gasoline98
import com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheetView
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ApplicationSelectorReceiver
import com.cylemex.autopass.view.WalkingTimeView.WalkingTimeState

import app.config.AppConfig
import app.config.DeepLinks

import tracking.Coordinator

import actiondialog.ActionDialog

import app.gasstation.presenter.GasStationPresenter
import app.gasstation.presenter.GasStationView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import app.poi.detail.PoiDetailItem
import app.poi.detail.PoiLoadState
import app.poi.detail.PoiNameState

import util.GpsUtils
import io.reactivex.disposables.Disposable
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

class GasStationBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PoiBottomSheetView(context, attrs, defStyleAttr), KoinComponent, GasStationView {

    /**
     * The presenter is created on first access and receives this sheet as its view, so presenter
     * calls can reach the GasStationView overrides below.
     */
    private val presenter: GasStationPresenter by inject { parametersOf(this) }
    /**
     * Built lazily on its first use in init. It receives the callback object and mediator, so taps
     * on rows flow back into this sheet.
     */
    private val listAdapter: GasStationViewHolder by lazy { GasStationViewHolder(this, createCallback(context), mediator) }
    /**
     * Read by refreshListItems for the header row and by getHeightInCollapseState. It changes only
     * through setSearchInfoShowing.
     */
    private var searchInfoShowing = false
    private val sheetStyle = Coordinator().create()
    /**
     * Each method reads the presenter at the moment it is called, so a tap acts on whatever
     * station is current then. When no station is set, the methods that need one return early.
     */
    private fun createCallback(context: Context)= object : GasStationCallback{
        override fun onStreetViewClick(){
            val s = presenter.getGasStation()?: return
            // Missing street view data falls back to the station's own coordinates with heading
            // and pitch 0. For example, a station without detail opens at (s.lat, s.lng, 0, 0).
            val cm = s.detail?.streetView
            val lat = cm?.lat ?: s.lat
            val lng = cm?.lng ?: s.lng
            val heading = cm?.heading ?: 0.0f
            val pitch = cm?.pitch ?: 0.0f
            val action = Action.LorriNiaView(lat, lng, heading, pitch, s.name)
            presenter.deleteStation(s.id)
            onActionCallBack?.invoke(action)
        }
        override fun onHide(){
            setState(PoiBottomSheet.State.HIDDEN)
        }
        override fun getDefaultGasoline()= presenter.getDefaultGasoline()
        override fun isExpanded()= presenter.isExpanded()
        override fun collapse() {
            // The flag changes first so that the rebuilt rows read the new expanded state.
            presenter.setExpanded(false)
            refreshListItems()
        }
        override fun expand() {
            presenter.setExpanded(true)
            refreshListItems()
        }
        override fun onPhoneClick(phone: String){
            presenter.openRoute()
            GpsUtils.dialPhone(context, phone)
        }
        override fun onNavigationClick(){
            val gasStation = presenter.getGasStation()?: return
            presenter.reportGasStation(gasStation.id)
            GpsUtils.openNavigation(context, gasStation.lat, gasStation.lng)
        }
        override fun isReady(): Boolean {
            return presenter.isSetupComplete()
        }
        override fun getFetchState(): PoiLoadState {
            // Returns whatever updateFetchState last stored for this sheet.
            return fetchState
        }
        override fun onDisplayNameChanged(displayNameStrategy: PoiNameState) {
            applyDisplayNameStrategy(displayNameStrategy)
        }
        override fun onChangeDefaultGasClick(){
            val gasStation = presenter.getGasStation() ?: return
            onActionCallBack?.invoke(Action.ChangeDefaultGas(gasStation))
        }

        override fun onPaymentSetupClick() {
            presenter.updateMapMarker()
            handlePaymentServiceSetup(PaymentServiceSetupAction)
        }
        override fun onMoreClick(){
            showMoreMenu()
        }
    }

    /**
     * Touching listAdapter here forces its lazy construction, so the adapter exists before the
     * mediator registers it for offset and toolbar events.
     */
    init {
        setAdapter(listAdapter)
        mediator.setOffsetListener(listAdapter)
        mediator.setToolbarListener(listAdapter)
    }


    private fun handlePaymentServiceSetup(action: PaymentServiceSetupAction) {
        // PaymentServiceSetupAction is a single object, so this when has one branch. It passes the
        // presenter's station info to the setup callback if one is set.
        when (action) {
            PaymentServiceSetupAction -> {
                onSetupPaymentService?.invoke(presenter.getStationInfo())
            }
        }
    }

    override fun setSearchInfoShowing(show: Boolean){
        this.searchInfoShowing = show
    }
    fun isSearchInfoShowing(): Boolean {
        return searchInfoShowing
    }

    override fun showDefaultGasoline(gasoline: Gasoline) {
        // Binds only when the station has price info; otherwise the row stays as it was.
        presenter.getGasStation()?.detail?.priceInfo?.let{price->
            listAdapter.bindGasoline(gasoline, price)
        }

    }

    override fun showState(drivingTime: FetchState) {
        listAdapter.bindDrivingTime(drivingTime)
    }
    override fun setWalkingTime(walkingTimeViewObj: WalkingTimeState) {
        listAdapter.bindWalkingTime(walkingTimeViewObj)
    }
    override fun hideSheet() {
        presenter.getGasStation()?.let { listAdapter.bindGasStation(it) }
    }

    override fun clearDisposables() {
        super.clearDisposables()
        // Resetting to Idle leaves only the header and placeholder rows after the refresh.
        updateFetchState(PoiLoadState.Idle)
        refreshListItems()
    }

    override fun expandSheet() {
        // Empty makes refreshListItems show the loading row.
        updateFetchState(PoiLoadState.Empty)
        refreshListItems()
    }
    override fun onSuccess(disposable: Disposable) {
        // Kept with the sheet's other subscriptions in compositeDisposable.
        compositeDisposable.add(disposable)
    }

    override fun showPoi(poi: Poi, position: Position?) {
        // Pending is set before the refresh so the list shows the loading row while the presenter
        // works. The cast throws ClassCastException for any other Poi type.
        updateFetchState(PoiLoadState.Pending(poi))
        poi as GasStation
        presenter.onGasStationChanged(poi)
        refreshListItems()
        toolbarDelegate?.setTitle(poi.name)
        // Driving time is requested only when a start position is known. Both ends are sent as
        // "lat,lng" strings, for example "25.03,121.56".
        position?.let {
            presenter.fetchDrivingTime(
                "${it.lat},${it.lng}", "${poi.lat},${poi.lng}"
            )
        }

    }

    override fun isPoiSelected(poi: Poi?): Boolean {
        return poi is GasStation
    }

    override fun isPoiShown(poi: Poi?): Boolean {
        return poi is GasStation
    }

    override fun getItemCount(): Int {
        return listAdapter.count
    }

    override fun isExpanded(): Boolean {
        // True only when the station is InCooperated and supports neither payment flag. A
        // cooperated station with self-refueling payments gives false, and so does a null station.
        val s = presenter.getGasStation()
        val cooperated =
            (s != null && s.isSupportChainStoreRefuelingPayments) || (s != null && s.isSupportChainStoreSelfRefuelingPayments)
        val g =  s?.cooperationState() is CooperationState.InCooperated && !cooperated
        return g
    }

    override fun clearSelection() {
        presenter.shareGasStation()
    }

    override fun refreshContent() {
        // Sharing starts only when a station is loaded. Branch builds the short link
        // asynchronously, and the share is shown from its callback.
        val gasStation = presenter.getGasStation()?: return
        val build = BranchUniversalObject()
            .setTitle(gasStation.name)
            .setContentDescription(gasStation.detail?.address)
            .setContentImageUrl(AppConfig.getRefuelingBranchImage())

        build.generateShortUrl(
            context,
            LinkProperties()
                .setChannel("旅途通app")
                .setFeature("sharing")
                .addControlParameter("uri",
 DeepLinks.buildGasStationCardLink(gasStation.id, gasStation.lat.toString(), gasStation.lng.toString()))) {link, exception ->

                if (exception == null) {
                    // Lets ApplicationSelectorReceiver learn which app was picked in the chooser
                    val pendingIntent = Intent(context, ApplicationSelectorReceiver::class.java).also {
                                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                                // for every share, replacing this extra with the latest station
                                // id. Mutable, so that the chooser can fill in the app picked.
                                it.putExtra("gas_station_id", gasStation.id)
                            }.let { pendingIntent ->
                                PendingIntent.getBroadcast(context, 0,
                                    pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                            }

                    // When no activity can take the chooser, the error is logged and the presenter
                    // handles the station instead.
                    try {
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, "")
                            putExtra(
                                Intent.EXTRA_TEXT, """
                                        |${gasStation.name}
                                        |${presenter.getCurrencyCode()}
                                        |地址：${gasStation.detail?.address}
                                        |開啟《旅途通》幫你導航到加油站 ➡ $link
                                        """.trimMargin()
                            )
                        }
                        context.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                null,
                                pendingIntent.intentSender
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        presenter.showStation(gasStation.id)
                    }
                } else {
                    Toast.makeText(context, "發生錯誤", Toast.LENGTH_SHORT).show()
                }

            }

    }
    /**
     * The header and a placeholder always come first. Empty and Pending add a loading row.
     * Complete adds the detail rows, and Idle and Unavailable add nothing else.
     */
    private fun refreshListItems() {
        val state = fetchState
        val items = mutableListOf<PoiDetailItem>(
            PoiDetailItem.GasStationHeader(isSearchInfoShowing()),
            PoiDetailItem.Placeholder
        )
        when (state) {
            is PoiLoadState.Empty, is PoiLoadState.Pending -> {
                items.add(PoiDetailItem.Loading("加油站資料讀取中..."))
                listAdapter.setItems(items)
            }

            is PoiLoadState.Complete -> {
                // This cast assumes the Complete state holds a GasStation, as showSearchResult and
                // showPoi ensure.
                val gas = state.poi as GasStation

                // Opening time, phone and editor review are added only when present. Price,
                // address, spacer and placeholder are always added, even with a null address.
                gas.detail?.openingTime?.let {
                    items.add(PoiDetailItem.OpeningTimeInfo(it))
                }
                items.add(PoiDetailItem.GasPrice(gas))
                items.add(PoiDetailItem.Address(gas.detail?.address))
                gas.detail?.telephone?.let { items.add(PoiDetailItem.Phone(it)) }
                items.add(PoiDetailItem.Spacer)
                items.add(PoiDetailItem.Placeholder)
                gas.detail?.machiReview?.let {
                    items.add(PoiDetailItem.EditorReview(it))
                }

                listAdapter.setItems(items)
            }

            is PoiLoadState.Idle, PoiLoadState.Unavailable -> listAdapter.setItems(items)
        }

    }

    /**
     * Builds a dialog with four fuel choices. Each listener stores its fuel type through the
     * presenter as the default gasoline.
     */
    private fun showMoreMenu() {
        presenter.handleBackPress()
        val dialog = ActionDialog(context){
            title = context.getString(R.string.gas_station_set_default_title)
            message = context.getString(R.string.gas_station_set_default_message)

            subtitle = context.getString(R.string.gasoline_type_92)
            action1Listener = {
                presenter.updateDefaultGasoline(Gasoline92)
            }
            action2Text = context.getString(R.string.gasoline_type_95)
            action2Listener = {
                presenter.updateDefaultGasoline(Gasoline95)
            }

            action3Text = context.getString(R.string.gasoline_type_98)
            action3Listener = {
                presenter.updateDefaultGasoline(Gasoline98)
            }

            action4Text = context.getString(R.string.gas_station_diesel_text)
            action4Listener = {
                presenter.updateDefaultGasoline(Diesel)
            }
        }
        dialog.show()
    }

    override fun getHeightInCollapseState(): Int{
        // getDimension returns pixels as a float, and toInt truncates it. The taller v3 height is
        // used while the search info header is showing.
        return if (isSearchInfoShowing()) {
            resources.getDimension(R.dimen.map_bottom_sheet_collapsed_height_v3)
        } else {
            resources.getDimension(R.dimen.map_bottom_sheet_collapsed_height_v2)
        }.toInt()
    }


    override fun resetState() {
        presenter.openGasStationDetails()
    }

    /**
     * This works the same way as handlePaymentServiceSetup: the single object branch passes the
     * station info to onSetupPaymentService.
     */
    override fun handlePaymentSetupAction(action: PaymentServiceSetupAction) {
        when(action){
            com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction -> {
                onSetupPaymentService?.invoke(presenter.getStationInfo())
            }
        }
    }

    override fun onExpandedFromCollapsed() {

        presenter.openPriceList()
    }
    override fun onCollapsedFromExpanded() {
        presenter.openStationCheckIn()
    }
    fun showSearchResult(poi: Poi) {
        // Complete is set directly, so detail rows appear with no loading phase. Unlike showPoi,
        // it neither fetches driving time nor sets the toolbar title.
        updateFetchState(PoiLoadState.Complete(poi))
        poi as GasStation
        presenter.onGasStationChanged(poi)
        refreshListItems()
    }
}
