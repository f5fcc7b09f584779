/*
 * Shows a map for one MapSpecialItem, read from the intent extra that start sets, and hands all
 * loading to SpecialMapPresenter, which calls back through the SpecialMapView methods here.
 * onCreate binds the sheets, wires the benefit and AI-search sheets to the presenter, and sets up
 * the map before initialising the presenter with the mode. The first nearby search needs both
 * onInitialized and onLocationReady, in either order, and map refreshes wait for onInitialized. AI
 * search is marked active in onCreate only for MochiSearchMap, and marked inactive on every
 * onDestroy.
 */
package com.cylemex.autopass.page.maps.special

import actiondialog.InfoDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.MapActionPresenter
import app.map.MapBaseFragment
import app.map.PoiPresenter
import app.map.data.MapDataSource
import app.search.MochiSearchButton
import app.ui.binding.PoiBottomSheetsBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivitySpecialMapBinding
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ParkingLotBottomSheet
import com.cylemex.autopass.page.voice_search.VoiceSearchActivity
import com.google.android.gms.maps.SupportMapFragment
import coupon.CouponData

/**
 * A map of one kind of places: a POI collection, a card category's benefit stations, the stations of
 * some payment methods, an AI search's results, or one POI's card (MapSpecialItem).
 */
class SpecialMapActivity : MapBaseFragment(), SpecialMapView {

    /**
     * Created lazily on first use; viewState, presenter2 and getPresenter all return this one
     * instance.
     */
    private val specialPresenter by lazy { SpecialMapPresenter(this) }
    override val viewState: MapActionPresenter get() = specialPresenter
    override val presenter2: PoiPresenter get() = specialPresenter
    override fun getPresenter(): SpecialMapPresenter = specialPresenter

    private lateinit var binding: ActivitySpecialMapBinding
    private lateinit var sheets: PoiBottomSheetsBinding
    /**
     * Set by showFilter; until then, the benefit sheet's share, expand and report taps do nothing.
     */
    private var couponData: CouponData? = null
    private var aiServicePreOrdered = false
    private var initialized = false
    /**
     * The last position from onLocationReady; null until the map reports one.
     */
    private var currentPosition: Position? = null

    override val mapDataSource = MapDataSource()
    override fun getButtonLocation() = sheets.floatingButton
    override val container: ConstraintLayout get() = binding.root
    override val mapFragment: SupportMapFragment
        get() = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    override val bottomSheet: ParkingLotBottomSheet get() = sheets.parkingLotSheet

    /**
     * The extra must be present; a missing one throws on first use, which happens in onCreate.
     */
    private val mode: MapSpecialItem by lazy { intent.getParcelableExtra<MapSpecialItem>(EXTRA_MODE)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpecialMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The POI sheets live inside containerBottomSheet, so they are bound from its root.
        sheets = PoiBottomSheetsBinding.bind(binding.containerBottomSheet.root)
        sheets.meltaLiaSheet.setupBehavior()
        sheets.aiSearchResultSheet.setupBehavior()
        sheets.includedLayout.mapBoard.onBoardClick = specialPresenter::onBoardSelected
        sheets.meltaLiaSheet.onShardClick = { couponData?.let(specialPresenter::shareCoupon) }
        sheets.meltaLiaSheet.onExpanded = {
            couponData?.let { specialPresenter.logBankCardSelection(it.bankShortName, it.creditCardCategoryName) }
        }
        sheets.meltaLiaSheet.onReportClick = {
            couponData?.let {
                specialPresenter.trackBankCardSelection(it.bankShortName, it.creditCardCategoryName)
                // The report tap records the card selection and shows the bank short name joined
                // to the category name.
                showMessage(it.bankShortName + it.creditCardCategoryName)
            }
        }
        (mode as? MapSpecialItem.MochiSearchMap)?.let { search ->
            specialPresenter.markAiSearchActive()
            // Both feedback taps send the intention's search id: true for positive, false for
            // negative.
            sheets.aiSearchResultSheet.onPositiveFeedbackClick = { specialPresenter.loadAiSearchResult(search.searchIntention.searchId, true) }
            sheets.aiSearchResultSheet.onNegativeFeedbackClick = { specialPresenter.loadAiSearchResult(search.searchIntention.searchId, false) }
        }
        specialPresenter.showAiServiceIfReady()
        setupMap()
        // Runs last, once every sheet callback and the map setup are in place.
        specialPresenter.initialize(mode)
    }

    override fun onDestroy() {
        specialPresenter.markAiSearchInactive()
        super.onDestroy()
    }

    override fun currentMode(): MapSpecialItem = mode

    override fun onInitialized() {
        initialized = true
        searchAround()
    }

    override fun onLocationReady(currentPosition: Position) {
        this.currentPosition = currentPosition
        searchAround()
    }

    /** The nearby search waits for both the mode's data (onInitialized) and the map's first position. */
    private fun searchAround() {
        val position = currentPosition ?: return
        // Whichever of the two callbacks comes second starts the search, and each later location
        // repeats it with the new position.
        if (initialized) specialPresenter.searchPois(position, mapAdapter.recentPoiIds(), mode)
    }

    override fun refreshMap() {
        // The visible bounds are sent as their toString text; nothing loads before onInitialized.
        if (initialized) specialPresenter.loadPois(mapAdapter.visibleBounds.toString(), mapAdapter.recentPoiIds(), mode)
    }

    override fun updateParkingLotStatus(parkingLot: ParkingLot, keepSelected: Boolean) {
        sheets.parkingLotSheet.showLoadedPoi(parkingLot)
    }

    override fun showPoiDetail(selectedPoi: Poi) {
        // Gas stations and chain stores go to their own sheets. Any other POI uses the parking-lot
        // sheet, anchored half way.
        when (selectedPoi) {
            is GasStation -> sheets.gasStationSheet.showPoi(selectedPoi, null)
            is ChainStore -> sheets.chainStoreSheet.showPoi(selectedPoi, null)
            else -> bottomSheet.showPoi(selectedPoi, null).also { bottomSheet.setState(PoiBottomSheet.State.ANCHOR) }
        }
    }

    override fun showSelectedGasStation(gasStation: GasStation, centeringMap: Boolean) {
        // The camera moves only when asked; the sheet is shown either way.
        if (centeringMap) mapAdapter.animateCameraPosition(gasStation.position())
        sheets.gasStationSheet.showPoi(gasStation, null)
    }

    override fun hideProgress4() = hideLoading()

    override fun clearPoi() = mapAdapter.clear()

    override fun showPoi(poi: Poi, recenter: Boolean) {
        onPoiSelected(poi)
        // recenter only decides whether the detail sheet opens after the POI is selected.
        if (recenter) showPoiDetail(poi)
    }

    override fun showLocation(location: String, position: Position) {
        sheets.includedLayout.subtitleText.text = location
    }

    override fun showBarTitleName(name: String, bright: String?) {
        sheets.includedLayout.titleText.text = name
        // A null bright clears the subtitle.
        sheets.includedLayout.subtitleText.text = bright
    }

    override fun dismiss() = sheets.includedLayout.mapBoard.hide()

    override fun showBoard(board: Board) {
        sheets.includedLayout.mapBoard.bindBoard(board)
        sheets.includedLayout.mapBoard.show()
    }

    override fun showFilter(data: CouponData) {
        // Only stored here; it feeds the benefit sheet taps wired in onCreate.
        couponData = data
    }

    override fun setRefreshing(loading: Boolean) = setLoading(loading)

    override fun setLoading(loading: Boolean) = if (loading) showLoading() else hideLoading()

    override fun showBenefits(pois: List<BenefitItem>) = sheets.meltaLiaSheet.setItems(pois)

    override fun showBenefitList() = sheets.meltaLiaSheet.collapse()

    override fun showSearchResult() = sheets.aiSearchResultSheet.anchor()

    override fun showSearchIntention(query: String, position: String?, spaceMode: String) {
        // The title shows the position text when there is one, and the query otherwise.
        sheets.includedLayout.titleText.text = position ?: query
        sheets.aiSearchResultSheet.setContent(query, spaceMode)
    }

    override fun showEmptyState() = showToast(getString(R.string.special_map_empty_result))

    /** The empty state is a toast, which goes on its own. */
    override fun hideEmptyState() {}

    override fun showDialog(title: String, message: String, buttonText: String) {
        InfoDialog(this) {
            this.title = title
            this.message = message
            positiveText = buttonText
        }.show()
    }

    override fun onAiSearchFeedbackSent() = showToast(getString(R.string.special_map_feedback_sent))

    override fun setAiServicePreOrdered(preOrdered: Boolean) {
        aiServicePreOrdered = preOrdered
    }

    /**
     * The compose slot gets the AI search button, which opens VoiceSearchActivity from this
     * screen.
     */
    override fun showAiServiceEntry() {
        (sheets.composeView as ComposeView).setContent { MochiSearchButton(onClick = { VoiceSearchActivity.start(this) }) }
    }

    companion object {
        private const val EXTRA_MODE = "special_map_mode"

        /**
         * The mode travels as a Parcelable extra under EXTRA_MODE, which the mode property reads
         * back.
         */
        fun start(context: Context, mode: MapSpecialItem) {
            context.startActivity(Intent(context, SpecialMapActivity::class.java).putExtra(EXTRA_MODE, mode))
        }
    }
}
