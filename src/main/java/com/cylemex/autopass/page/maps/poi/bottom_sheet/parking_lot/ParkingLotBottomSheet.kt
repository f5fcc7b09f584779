/*
 * Shows a selected parking lot in a map bottom sheet and turns user actions on it into presenter
 * calls and outgoing actions. A lot arrives through showPoi as Pending and later through
 * showLoadedPoi as Complete. Each time, the lot is handed to the presenter and buildDetailItems
 * turns the current fetchState into rows for ParkingLotViewHolder. The holder reports taps back
 * through the callback object, which forwards them to the presenter, onActionCallBack or system
 * intents. Real-time space reports pass location, frequency and distance checks first. A header
 * report can be deferred in pendingAnchorAction until the sheet reaches the ANCHOR state.
 */
package com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.AttributeSet
import android.widget.Toast
import action.ParkingLotActionHandler
import adapter.ParkingLotViewHolder
import app.api.FetchState
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheetView
import com.cylemex.autopass.view.WalkingTimeView
import app.config.AppConfig
import app.config.DeepLinks
import app.poi.detail.PoiDetailItem
import app.poi.detail.PoiLoadState
import app.poi.detail.PoiNameState
import app.poi.detail.PoiSection
import io.branch.referral.BranchError as ErrCode
import io.branch.referral.util.LinkProperties as ShareParams
import app.map.listener.ParkingSession
import app.map.listener.StatusProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.parking2.DrivingTimeView
import app.parking2.ParkingDrivingPresenter
import app.api.request.ReportParkingLotStatus
import io.reactivex.disposables.Disposable
import io.branch.indexing.BranchUniversalObject as CommonShareBuilder
import poi.sheet.StatusListener
import app.bottomsheet.SpaceReportDialog as StatusBar
import util.dial
import util.openMap

class ParkingLotBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PoiBottomSheetView(context, attrs, defStyleAttr), KoinComponent, DrivingTimeView {

    /**
     * Injected through Koin on first access, with this sheet passed as the constructor parameter.
     */
    private val presenter: ParkingDrivingPresenter by inject { parametersOf(this@ParkingLotBottomSheet) }

    /**
     * Assigned in the init block, which runs after the property initializers declared above it.
     */
    private val parkingLotViewHolder:ParkingLotViewHolder

    /**
     * Must be declared above the init block, because init passes it to the view holder and would
     * otherwise see null.
     */
    private val callback = createCallback(context)

    override fun refreshContent() {
        // Does nothing when no lot is set. The short link is generated asynchronously and its
        // result, success or error, goes to handleShareResult.
        presenter.parkingLot?.let { lot ->
            CommonShareBuilder()
                .setTitle(lot.name)
                .setContentDescription(lot.detail?.address)
                .setContentImageUrl(AppConfig.getAppBranchImage())
                .generateShortUrl(
                    context,
                    ShareParams()
                        .setChannel("車麻吉app")
                        .setFeature("sharing")
                        .addControlParameter("uri", DeepLinks.buildParkingLotCardLink(lot.id))
                ) { url, err ->
                    handleShareResult(lot, url, err)
                }
        }
    }

    /**
     * Source of location and report state for reportStatus. While it is null, status reports are
     * silently ignored.
     */
    var reportParkingLotStatusDelegate: ParkingSession? = null
    /**
     * While unset, shouldShowBenefitInfo is false and the collapsed header uses the shorter
     * height.
     */
    var showBenefitInfoCallback: StatusProvider? = null
    // Runs once the sheet has reached the anchor state
    private var pendingAnchorAction: Runnable? = null
    /**
     * Set from outside through setSearchInfoShowing. It selects the taller collapse height and is
     * passed into the header row.
     */
    private var searchInfoShowing = false

    override fun showPoi(poi: Poi, position: Position?) {
        // The state is set before buildDetailItems runs because the builder reads fetchState, so
        // this shows the loading row.
        updateFetchState(PoiLoadState.Pending(poi))
        // Only a ParkingLot is accepted here; any other Poi makes the cast throw.
        val lot = poi as ParkingLot
        presenter.setParkingLot(lot)
        buildDetailItems()
        toolbarDelegate?.setTitle(lot.name)
        position?.let {
            // Driving time is requested only when a start position is known. Both ends are sent as
            // "lat,lng" text, e.g. "25.04,121.51".
            presenter.fetchDrivingTime(
                origin = "${it.lat},${it.lng}", destination = "${lot.lat},${lot.lng}"
            )
        }
    }

    override fun clearDisposables() {
        super.clearDisposables()
        // Back to Idle, so the rebuilt list holds only the header and placeholder rows.
        updateFetchState(PoiLoadState.Idle)
        buildDetailItems()
    }

    override fun getItemCount(): Int = parkingLotViewHolder.count

    override fun showDrivingTime(drivingTime: FetchState) {
        parkingLotViewHolder.bindDrivingTime(drivingTime)
    }

    override fun setWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        parkingLotViewHolder.bindWalkingTime(walkingTimeViewObj)
    }

    private fun createCallback(context: Context): ParkingLotActionHandler {
        return object : ParkingLotActionHandler {

            override fun onReportParkingLotInfo() {
                // Does nothing without a current lot. With isPrice false, the prefilled report
                // text asks about the total number of spaces.
                presenter.parkingLot?.let { lot ->
                    presenter.reportTotalSpace(lot.id)
                    onActionCallBack?.invoke(
                        Action.ReportParkinglotInfo(
                            buildReportMessage(
                                lot.name, isPrice = false
                            )
                        )
                    )
                }
            }

            override fun onReportParkingLotStatus() {
                // Same flow as the info report, but logged through rateReport and with the message
                // asking about the rate.
                presenter.parkingLot?.let { lot ->
                    presenter.rateReport(lot.id)
                    onActionCallBack?.invoke(
                        Action.ReportParkinglotInfo(
                            buildReportMessage(
                                lot.name, isPrice = true
                            )
                        )
                    )
                }
            }

            override fun onContributeClicked(parkingLot: ParkingLot) {
                presenter.editParkingInfo(parkingLot.id)
                onActionCallBack?.invoke(
                    Action.ReportParkinglotInfo(
                            """
                        |${parkingLot.name}
                        |
                        |感謝您的貢獻！
                        |請描述欲回報的主題（ex:費率、位置、營業時間、已停業或不存在）及正確資訊，幫助麻吉加快更新速度喔！
                        |
                        |您也可選擇附檔圖片，方便又快速📎
                        |
                        |""".trimMargin()
                    )
                )
            }

            override fun onStreetViewClick() {
                presenter.parkingLot?.let { lot ->
                    val streetView = lot.detail?.streetView
                    // Without street view data the lot's own coordinates are used, with bearing
                    // and tilt of 0.
                    val lorriNiaView = Action.LorriNiaView(lat = streetView?.lat ?: lot.lat,
                        lng = streetView?.lng ?: lot.lng,
                        bearing = streetView?.heading ?: 0f,
                        tilt = streetView?.pitch ?: 0f,
                        poiName = lot.name)
                    presenter.viewStreetView(lot.id)
                    onActionCallBack?.invoke(lorriNiaView)
                }
            }

            override fun onHide() {
                setState(PoiBottomSheet.State.HIDDEN)
            }

            override fun onPhoneClick(phone: String) {
                presenter.showParkingBroadcast()
                dial(context, phone)
            }

            override fun onPaymentSetupClick() {
                presenter.requestRoute()
                dispatchSetupAction()
            }

            override fun shouldShowBenefitInfo(): Boolean {
                // False when no StatusProvider has been set.
                return showBenefitInfoCallback?.let { it.isReady() } ?: false
            }

            override fun onNavigationClick() {
                presenter.parkingLot?.let { lot ->
                    val currentDrivingTime = presenter.getDrivingTimeState()
                    // The presenter is told about the navigation, with the current driving time
                    // state, before the external map is opened.
                    presenter.navigateToParking(lot.id, currentDrivingTime)
                    openMap(context, lot.lat, lot.lng)
                }
            }

            override fun getFetchState(): PoiLoadState = fetchState

            override fun onReportStatusClicked(section: PoiSection) {
                reportStatus(section)
            }

            override fun onDisplayNameChanged(strategy: PoiNameState) {
                applyDisplayNameStrategy(strategy)
            }

            override fun isReady(): Boolean {
                return presenter.hasPendingRoute()
            }
        }
    }

    private fun handleShareResult(lot: ParkingLot, url: String?, err: ErrCode?) {
        if (err == null) {
            // Builds the rate text from the charge mode, e.g. PerHour with currentPrice 40 gives
            // "$40/小時". UNKNOWN leaves the rate text empty.
            val price = when (lot.chargeMode()) {
                ParkingLot.ChargeMode.PerUse -> {
                    "$${lot.currentPrice()}/次"
                }

                ParkingLot.ChargeMode.PerHour -> {
                    "$${lot.currentPrice()}/小時"
                }

                ParkingLot.ChargeMode.ProgressiveRate -> {
                    "$${lot.currentPrice()}/首小時"
                }

                ParkingLot.ChargeMode.UNKNOWN -> {
                    ""
                }
            }
            val body = """
                        |${lot.name}
                        |目前費率：${price}
                        |地址：${lot.detail?.address}
                        |開啟《車麻吉》幫你導航到入口 ➡ $url
                        """.trimMargin()
            // The receiver gets the lot id as an extra so it can tie the chosen share target to
            // this lot.
            val intent =
                Intent(context, ApplicationSelectorReceiver::class.java).putExtra("parkinglot_id", lot.id)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent per
            // receiver. Its extras are replaced with the latest lot id, so the receiver sees only
            // the most recent share. Mutable, so that the chooser can fill in the app picked
            // (EXTRA_CHOSEN_COMPONENT), which the receiver reports.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // If no activity can handle the chooser, the stack trace is printed and the method
            // still goes on to showParkingCard.
            try {
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "")
                    putExtra(Intent.EXTRA_TEXT, body)
                }
                context.startActivity(
                    Intent.createChooser(
                        sendIntent,
                        null,
                        pendingIntent.intentSender
                    )
                )
            } catch (exception: ActivityNotFoundException) {
                exception.printStackTrace()
            }
            presenter.showParkingCard(lot.id)
        } else {
            // Any link generation error shows only a short toast; no share sheet opens.
            Toast.makeText(context, "發生錯誤", Toast.LENGTH_SHORT).show()
        }
    }

    fun isSearchInfoShowing(): Boolean {
        return searchInfoShowing
    }

    override fun isExpanded(): Boolean {
        // Picks one of two fixed collection identifiers depending on whether this is an alpha
        // build.
        val exp1 = if (AppConfig.isAlphaBuild()) {
            "09e39b2b-f561-43f4-940b-2f0a38fc7f5a"
        } else {
            "0396f81e-b8bb-445d-8c71-98b5788b70c2"
        }
        // False when there is no lot or its collectionIds is null. Otherwise true only if the list
        // lacks the chosen identifier.
        val b = presenter.parkingLot?.let { item ->
            item.collectionIds?.let { !it.contains(exp1) }
        } ?: false

        val exp2 = presenter.parkingLot?.cooperationState() is CooperationState.InCooperated
        // Both conditions must hold, e.g. an InCooperated lot whose collections include the
        // identifier gives false.
        return b && exp2
    }

    fun reportStatus(section: PoiSection) {
        // Each return inside these let lambdas leaves reportStatus itself, since let is inline.
        // Only paths that fall through reach reportRealtimeSpace.
        presenter.parkingLot?.let { parkingLot ->
            val delegate = reportParkingLotStatusDelegate ?: return
            // Location is unavailable: the session is cleared and the failure is recorded with a
            // reason string.
            if (!delegate.isAvailable()) {
                delegate.clear()
                presenter.reportRealtimeSpaceFailed("未開啟定位")
                return
            }
            // When the session is inactive, it is stopped and nothing is reported.
            if (delegate.isActive().not()) {
                delegate.stop()
            } else {
                delegate.getPosition()?.let { currentPos ->
                    if (presenter.isDrivingTimeStale()) {
                        val distanceResult = FloatArray(1)
                        Location.distanceBetween(
                            parkingLot.lat,
                            parkingLot.lng,
                            currentPos.lat,
                            currentPos.lng,
                            distanceResult)
                        // The distance is in meters. For example, standing 1200 m from the lot
                        // rejects the report, while 800 m lets it proceed.
                        if (distanceResult[0] > 1000) {
                            delegate.select(context.getString(R.string.maps_poi_detail_report_over_distance))
                            presenter.reportRealtimeSpaceFailed("離目標距離過遠")
                            return
                        } else {
                            when (section) {
                                PoiSection.BOTTOM_CIRCLE_BUTTON -> {
                                    delegate.onTransition(parkingLot, PoiSection.BOTTOM_CIRCLE_BUTTON)
                                }

                                PoiSection.HEADER -> {
                                    // The transition needs the sheet in ANCHOR. If it is already
                                    // there the runnable runs now; otherwise onStateChanged runs
                                    // it once the state change arrives.
                                    pendingAnchorAction = createAnchorRunnable(delegate, parkingLot)
                                    if (currentState == PoiBottomSheet.State.ANCHOR) {
                                        pendingAnchorAction?.run()
                                    } else {
                                        setState(PoiBottomSheet.State.ANCHOR)
                                    }
                                }

                                else -> {

                                }
                            }
                        }
                    } else {
                        delegate.select(context.getString(R.string.maps_poi_detail_report_over_report))
                        presenter.reportRealtimeSpaceFailed("回報過於頻繁")
                        return
                    }

                } ?: run {
                    // Without a current position, a message is shown and no report is sent.
                    delegate.select("無法取得位置")
                    return
                }
                // Reached for every section that passed the checks, including sections with no
                // transition.
                presenter.reportRealtimeSpace(parkingLot.id)
            }
        }
    }

    fun bindReportStatus(status: ReportParkingLotStatus.LotStatus) {
        parkingLotViewHolder.bindStatus(status)
    }

    private fun createAnchorRunnable(
        delegate: ParkingSession, parkingLot: ParkingLot
    ): Runnable {
        return Runnable {
            // Cleared first so later ANCHOR state changes do not repeat the transition.
            pendingAnchorAction = null
            val parkingPoint = parkingLotViewHolder.parkingPoint
            // Without a parking point from the holder, nothing happens, but the pending action is
            // still consumed.
            parkingPoint?.let { relativePoint ->
                StatusBar.StatusBarHolder.height = relativePoint.y
                delegate.onTransition(parkingLot, PoiSection.HEADER)
            }
        }
    }

    override fun hideSheet() {
        presenter.parkingLot?.let {
            // Rebinds the holder with the current lot; does nothing when no lot is set.
            parkingLotViewHolder.bindParkingLot(it)
        }
    }

    private fun dispatchSetupAction() {
        handlePaymentSetupAction(PaymentServiceSetupAction)
    }

    override fun clearSelection() {
        presenter.startObserving()
    }

    init {
        parkingLotViewHolder = ParkingLotViewHolder(this@ParkingLotBottomSheet, callback, mediator)
        setAdapter(parkingLotViewHolder)
        mediator.setOffsetListener(parkingLotViewHolder)
        mediator.setToolbarListener(parkingLotViewHolder)
    }

    override fun getHeightInCollapseState(): Int {
        // Either banner needs the taller header. The dimension is a float in pixels and is
        // truncated by toInt.
        return if (isSearchInfoShowing() || callback.shouldShowBenefitInfo()) {
            resources.getDimension(R.dimen.parking_lot_sheet_header_collapse_with_banner_height)
        } else {
            resources.getDimension(R.dimen.parking_lot_sheet_header_collapse_height)
        }.toInt()
    }

    override fun resetState() {
        presenter.stopObserving()
    }

    private fun buildReportMessage(name: String, isPrice: Boolean): String {
        // With isPrice true the last line asks for the rate; otherwise it asks for the total space
        // count.
        return """
        |回報停車場：${name}
        |
        |感謝你幫助麻吉改善地圖體驗，你的熱心將能幫助到更多車主！
        |${name}${if (isPrice) "的費率是" else "的總車格數是"}
        |
        |""".trimMargin()
    }

    fun setReportParkingLotStatusFabDelegate(delegate: StatusListener) {
        mediator.setStatusListener(delegate)
    }

    override fun handlePaymentSetupAction(action: PaymentServiceSetupAction) {
        // Only the PaymentServiceSetupAction object starts setup; the current route request goes
        // to onSetupPaymentService.
        if (action == PaymentServiceSetupAction) {
            onSetupPaymentService?.invoke(presenter.routeRequest)
        }
    }

    override fun onExpandedFromCollapsed() {
        presenter.viewParkingCardSecondLayer()
    }

    override fun onCollapsedFromExpanded() {
        presenter.leaveParkingLot()
    }

    override fun isPoiSelected(poi: Poi?): Boolean {
        // Only a ParkingLot counts as selected, while isPoiShown also accepts a Parking.
        return poi is ParkingLot
    }

    override fun onSuccess(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun expandSheet() {
        // Empty is treated like Pending by buildDetailItems, so this shows the loading row.
        updateFetchState(PoiLoadState.Empty)
        buildDetailItems()
    }

    override fun isPoiShown(poi: Poi?): Boolean {
        return poi is ParkingLot || poi is Parking
    }

    override fun onStateChanged(newState: PoiBottomSheet.State) {
        // The base handling runs first; then any deferred header report runs on reaching ANCHOR.
        super.onStateChanged(newState)
        if (newState == PoiBottomSheet.State.ANCHOR) {
            pendingAnchorAction?.run()
        }
    }

    override fun setSearchInfoShowing(searchInfoShowing: Boolean) {
        this.searchInfoShowing = searchInfoShowing
    }

    private fun buildDetailItems() {
        // Every state starts with the header and one placeholder. The header reflects the
        // search-info and benefit-banner flags at build time.
        val items = mutableListOf<PoiDetailItem>(
            PoiDetailItem.ParkingLotHeader(isSearchInfoShowing(), callback.shouldShowBenefitInfo()),
            PoiDetailItem.Placeholder,
        )
        when (val state = fetchState) {
            is PoiLoadState.Empty, is PoiLoadState.Pending -> {
                items.add(PoiDetailItem.Loading("停車資料讀取中..."))
                parkingLotViewHolder.setItems(items)
            }

            is PoiLoadState.Idle, PoiLoadState.Unavailable -> {
                parkingLotViewHolder.setItems(items)
            }

            is PoiLoadState.Complete -> {
                // Complete is expected to carry a ParkingLot; another Poi type would make this
                // cast throw.
                val lot = state.poi as ParkingLot
                // Optional rows are added only when their data is present. Price, address,
                // contribute and spacer rows are always added, with the address possibly null.
                lot.detail?.openingTime?.let {
                    items.add(PoiDetailItem.OpeningTimeInfo(it))
                }
                items.add(PoiDetailItem.Price(lot))
                items.add(PoiDetailItem.Address(lot.detail?.address))
                lot.detail?.telephone?.let {
                    items.add(PoiDetailItem.Phone(it))
                }
                // An empty memo list adds no row, the same as a missing one.
                lot.detail?.memos?.takeIf { it.isNotEmpty() }?.let {
                    items.add(PoiDetailItem.Memo(it))
                }
                items.add(PoiDetailItem.ProvideInfo(lot))
                items.add(PoiDetailItem.Spacer)
                items.add(PoiDetailItem.Placeholder)
                lot.detail?.machiReview?.let {
                    items.add(PoiDetailItem.EditorReview(it))
                }
                parkingLotViewHolder.setItems(items)
            }
        }
    }

    fun showLoadedPoi(poi: Poi) {
        // Sets Complete before the presenter update and rebuild, so buildDetailItems emits the
        // full detail rows.
        updateFetchState(PoiLoadState.Complete(poi))
        val lot = poi as ParkingLot
        presenter.setParkingLot(lot)
        buildDetailItems()
    }

    companion object
}
