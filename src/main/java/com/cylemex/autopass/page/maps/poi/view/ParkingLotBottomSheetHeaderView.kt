/*
 * Renders the header card of a parking-lot bottom sheet by combining an inflated view layout with
 * two Compose rows that read snapshot state fields. The host must call bind first, because bind
 * stores the action handler that every click, button decision and load-state lookup goes through.
 * bind branches on the handler's load state: it resets the card, fills it from the parking lot
 * and, when a detail is present, fills lot counts, opening time and benefit tags. Slide offset,
 * driving time and walking time arrive through separate setters, and two geometry helpers report
 * where the title sits.
 */
package com.cylemex.autopass.page.maps.poi.view

import action.ActionHandler
import action.ParkingLotActionHandler
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.api.FetchState
import poi.sheet.ItemCallbacks
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.ParkingLotDetail
import com.cylemex.autopass.domain.model.poi.ParkingLotPaymentMethod
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.PoiBenefitTagView
import com.cylemex.autopass.view.WalkingTimeView
import app.config.AppConfig
import app.core.PaymentLabelProvider
import com.cylemex.autopass.databinding.PoiCardBinding
import app.poi.detail.PoiLoadState
import app.poi.detail.PoiNameState
import app.poi.format.isCooperated
import app.map.ParkingInfoAction
import app.payment.servicesetup.toSp
import app.parking.sheet.InfoText
import app.parking.sheet.ReportButton
import app.permission.viewViewBinding as viewBinding
import app.util.view.ParkingLotPaymentMethodComposeView as ParkingLotPaymentMethodView

class ParkingLotBottomSheetHeaderView : ConstraintLayout {
    private val binding by viewBinding(PoiCardBinding::bind)

    /**
     * Assigned only in bind; any click, updateParkingLot or bind-driven step that reads it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var actionHandler: ParkingLotActionHandler

    /**
     * Compose snapshot state read inside composeTop, so assigning it recomposes the top row; null
     * draws no cooperation badge unless the collection check passes.
     */
    private var parkingLotCooperationState by mutableStateOf<CooperationState?>(null)
    /**
     * Null until bindPoi copies the lot's collection ids; a null list makes the collection check
     * false.
     */
    private var poiCollectionIds by mutableStateOf<List<String>?>(null)
    private var textPrice by mutableStateOf("")
    private var textParkingLotCount by mutableStateOf("")
    /**
     * Drive the optional report buttons in the top and bottom rows; resetUI turns both off.
     */
    private var showReportPriceButton by mutableStateOf(false)
    private var showReportParkingLotCountButton by mutableStateOf(false)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        // Initialize views and set up click listeners here
        inflate(context, R.layout.poi_card, this)

        background = ContextCompat.getDrawable(context, R.drawable.pk_bg_card)

        // Spinner stays visible until bindParkingLotDetail hides it, so a lot without detail keeps
        // showing it.
        binding.progressLoadParkingLotCount.visibility = VISIBLE
        binding.poiActionButton.clickListener = createActionListener()
        binding.iconView.setOnClickListener {
            actionHandler.onHide()
        }

        // Reading the state fields inside setContent subscribes this composition, so later
        // assignments from bindPoi redraw the row without further calls.
        binding.composeTop.setContent {
            val cooperationState = parkingLotCooperationState
            val price = textPrice
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Row order is badge, separator bar, price text, then the report button when the
                // price is unknown.
                PaymentMethodSupportStatus(cooperationState = cooperationState)
                PriceDot(cooperationState = cooperationState)
                InfoText(text = price)
                if (showReportPriceButton) {
                    ReportButton(
                        onClick = {
                            actionHandler.onReportParkingLotStatus()
                        }
                    )
                }
            }
        }

        binding.composeBottom.setContent {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                InfoText(text = textParkingLotCount)
                if (showReportParkingLotCountButton) {
                    ReportButton(
                        onClick = {
                            actionHandler.onReportParkingLotInfo()
                        }
                    )
                }
            }
        }
    }

    @Composable
    private fun PaymentMethodSupportStatus(cooperationState: CooperationState?) {
        // Cooperated or coming-soon lots get a badge that wraps the state itself; any other state,
        // including null, falls back to the collection membership check.
        when (cooperationState) {
            is CooperationState.InCooperated, is CooperationState.ComingSoon -> {
                // Inside this branch the state is smart-cast to a non-null value, so it can be
                // wrapped directly.
                cooperationState.let {
                    ParkingLotPaymentMethodView(
                        paymentMethod = ParkingLotPaymentMethod.FastPass(it)
                    )
                }
            }

            else -> {
                // The collection id depends on the build type; PriceDot and updateActionButtons
                // choose it the same way.
                val collectionId = if (AppConfig.isAlphaBuild()) {
                    "09e39b2b-f561-43f4-940b-2f0a38fc7f5a"
                } else {
                    "0396f81e-b8bb-445d-8c71-98b5788b70c2"
                }

                // The explicit comparison with true treats a null id list as no match.
                if (poiCollectionIds?.contains(collectionId) == true) {
                    ParkingLotPaymentMethodView(
                        paymentMethod = ParkingLotPaymentMethod.NorraRio,
                    )
                }
            }
        }
    }

    @Composable
    private fun PriceDot(cooperationState: CooperationState?) {
        // Draws the grey separator under conditions parallel to the badge, so the bar sits between
        // a badge and the price.
        when (cooperationState) {
            is CooperationState.InCooperated, CooperationState.ComingSoon -> {
                Text(
                    text = "｜",
                    color = Color(0xFFDDDDDD),
                    fontSize = 14.sp
                )
            }

            else -> {
                val collectionId = if (AppConfig.isAlphaBuild()) {
                    "09e39b2b-f561-43f4-940b-2f0a38fc7f5a"
                } else {
                    "0396f81e-b8bb-445d-8c71-98b5788b70c2"
                }

                if (poiCollectionIds?.contains(collectionId) == true) {
                    Text(
                        text = "｜",
                        color = Color(0xFFDDDDDD),
                        fontSize = 14.sp
                    )
                }
            }
        }

    }

    /**
     * Returns the card to its loading look: spinner shown, error and opening time hidden, action
     * buttons reset, benefits cleared and lot count text emptied.
     */
    private fun resetUI(isInMapDisplayRange: Boolean) {
        parkingLotCooperationState = null

        binding.progressLoadParkingLotCount.visibility = VISIBLE
        binding.textError.visibility = GONE
        binding.openingTimeView.visibility = GONE

        binding.poiActionButton.reset()

        // Walking time is shown and set to Searching only when the lot is within map display
        // range.
        binding.walkingTimeView.visibility = if (isInMapDisplayRange) {
            VISIBLE
        } else {
            GONE
        }
        if (isInMapDisplayRange) {
            binding.walkingTimeView.setState(
                WalkingTimeView.WalkingTimeState.Searching
            )
        }

        binding.benefitLabel.visibility = GONE

        showReportPriceButton = false

        textParkingLotCount = ""
        showReportParkingLotCountButton = false

        binding.flexboxBenefitTags.removeAllViews()
    }

    private fun bindPoi(poi: Poi, isInMapDisplayRange: Boolean) {
        // Throws ClassCastException if a non-ParkingLot poi reaches here.
        val parkingLot = poi as ParkingLot

        binding.subtitleText.text = parkingLot.name

        binding.walkingTimeView.visibility = if (isInMapDisplayRange) {
            VISIBLE
        } else {
            GONE
        }

        // Reads actionHandler, so this depends on bind having stored it first.
        updateActionButtons(parkingLot)
        // Deferred with post because view widths are still zero before layout.
        scheduleTitleEllipsis(parkingLot.name)

        val price = parkingLot.currentPrice()
        // A price of "?" selects a fixed placeholder label plus a report button; otherwise the
        // charge mode picks a suffix, e.g. price "30" with PerHour gives "$30/小時", while UNKNOWN
        // gives empty text.
        if (price == "?") {
            textPrice = "費率未知："
            showReportPriceButton = true
        } else {
            showReportPriceButton = false

            textPrice = when (parkingLot.chargeMode()) {
                ParkingLot.ChargeMode.UNKNOWN -> ""

                ParkingLot.ChargeMode.PerHour -> {
                    "$" + price + "/小時"
                }

                ParkingLot.ChargeMode.PerUse -> {
                    "$" + price + "/次"
                }

                ParkingLot.ChargeMode.ProgressiveRate -> {
                    "$" + price + "/首小時"
                }
            }
        }

        parkingLotCooperationState = parkingLot.cooperationState()
        poiCollectionIds = parkingLot.collectionIds

        // Without a detail the spinner, counts and benefits keep whatever resetUI or an earlier
        // bind left.
        parkingLot.detail?.let {
            bindParkingLotDetail(it)
        }
    }

    private fun bindParkingLotDetail(detail: ParkingLotDetail) {
        binding.progressLoadParkingLotCount.visibility = GONE

        // opening times
        detail.openingTime
            .let {
                // A missing opening time passes a null status to the view.
                binding.openingTimeView.updateStatus(it?.status())
            }

        // The street-view button appears only when the detail carries a street view.
        binding.poiActionButton.setStreetViewVisible(detail.streetView != null)

        // lots
        val spaceInformation = detail.spaceInformation
        val totalLots = spaceInformation?.totalLots
        val availableLots = spaceInformation?.availableLots
        // Both counts known gives the remaining-lots string, e.g. 12 and 50 fill its two
        // arguments; only a total gives the total string; any other case, including only an
        // available count, shows the placeholder and report button.
        if (totalLots != null && availableLots != null) {
            showReportParkingLotCountButton = false
            textParkingLotCount = context.getString(
                R.string.description_remaining_parking_lots,
                availableLots.toString(),
                totalLots.toString()
            )
        } else if (totalLots != null && availableLots == null) {
            showReportParkingLotCountButton = false
            textParkingLotCount = context.getString(
                R.string.description_parking_lots_total,
                totalLots.toString()
            )
        } else {
            showReportParkingLotCountButton = true
            textParkingLotCount = "車位未知："
        }

        // Benefits
        val benefits = detail.creditCardBenefit
        // Tags show only when benefits exist and the handler approves showing them.
        val hasBenefits = benefits.isNotEmpty() && actionHandler.shouldShowBenefitInfo()
        binding.benefitLabel.visibility = if (hasBenefits) {
            VISIBLE
        } else {
            GONE
        }
        binding.flexboxBenefitTags.visibility = if (hasBenefits) {
            VISIBLE
        } else {
            GONE
        }
        // Cleared before adding so repeated binds do not stack duplicate tags.
        binding.flexboxBenefitTags.removeAllViews()

        // Benefits with a null type are skipped; each remaining type becomes one tag.
        benefits
            .map {
                it.type
            }
            .filterNotNull()
            .forEach {
                val text = PoiBenefitTagView(context)
                text.text = it

                binding.flexboxBenefitTags.addView(text)
            }
    }

    private fun scheduleTitleEllipsis(name: String) {
        binding.subtitleText.post {
            applyTitleEllipsis(name = name)
        }
    }

    private fun applyTitleEllipsis(name: String) {
        // Name width plus opening-time width is compared with the middle space, e.g. 260 + 60 =
        // 320 over a 300 px space yields ShowName, otherwise Hidden.
        val maxWidth = binding.spaceMiddle.width
        val nameWidth = binding.subtitleText.paint.measureText(name)
        val openingTimeViewWidth = binding.openingTimeView.width
        val poiName = if (nameWidth + openingTimeViewWidth > maxWidth) {
            PoiNameState.ShowName(name)
        } else {
            PoiNameState.Hidden
        }
        actionHandler.onDisplayNameChanged(poiName)
    }

    /**
     * Both navigation buttons map to one handler call, and both setup buttons map to another.
     */
    private fun createActionListener() = object : PoiCardActionButtonView.ClickListener {
        override fun onStreetViewClick() {
            actionHandler.onStreetViewClick()
        }

        override fun onSecondaryNavigationClick() {
            actionHandler.onNavigationClick()
        }

        override fun onPrimaryNavigationClick() {
            actionHandler.onNavigationClick()
        }

        override fun onSecondarySetupPaymentServiceClick() {
            actionHandler.onPaymentSetupClick()
        }

        override fun onSetupPaymentServiceClick() {
            actionHandler.onPaymentSetupClick()
        }
    }

    private fun updateActionButtons(parkingLot: ParkingLot) {
        // Payment info counts as available when the handler reports ready or the lot belongs to
        // the chosen collection.
        val isAutopaySetUp = actionHandler.isReady()
        val collectionId = if (AppConfig.isAlphaBuild()) {
            "09e39b2b-f561-43f4-940b-2f0a38fc7f5a"
        } else {
            "0396f81e-b8bb-445d-8c71-98b5788b70c2"
        }
        val useBarcode = parkingLot.collectionIds.contains(collectionId)
        val showPaymentInfo =
            isAutopaySetUp || useBarcode

        // Only a cooperated lot with neither condition gets the setup button as primary; every
        // other lot gets navigation.
        val action = if (parkingLot.isCooperated) {
            if (showPaymentInfo) {
                ParkingInfoAction.NAVIGATION
            } else {
                ParkingInfoAction.PAYMENT_SERVICE_SETUP
            }
        } else {
            ParkingInfoAction.NAVIGATION
        }

        binding.poiActionButton
            .setPrimaryButton(
                primaryButtonType = action,
                paymentServiceSetupWording = PaymentLabelProvider.parkingLotLabel(parkingLot),
                isPaymentServiceSetupCompleted = isAutopaySetUp,
                isNorraRio = useBarcode
            )
    }

    fun bind(actionHandler: ActionHandler, shouldShowWalkingTime: Boolean) {
        // Throws ClassCastException for any other handler type; stored before the load state is
        // read so the bind steps below can use it.
        this.actionHandler = actionHandler as ParkingLotActionHandler
        when (val state = actionHandler.getFetchState()) {
            is PoiLoadState.Idle -> {
                // Idle resets, then shows the error text and hides the spinner that resetUI just
                // made visible.
                resetUI(shouldShowWalkingTime)
                binding.textError.visibility = VISIBLE
                binding.progressLoadParkingLotCount.visibility = GONE
            }

            is PoiLoadState.Pending -> {
                // Pending clears old content before binding, while Complete binds over what is
                // shown; Unavailable leaves the card unchanged and Empty only resets.
                resetUI(shouldShowWalkingTime)
                bindPoi(state.poi, shouldShowWalkingTime)
            }

            is PoiLoadState.Complete -> bindPoi(
                state.poi,
                shouldShowWalkingTime
            )

            PoiLoadState.Unavailable -> {}
            is PoiLoadState.Empty -> resetUI(shouldShowWalkingTime)
        }
    }

    /**
     * Refreshes only the action buttons, e.g. after payment readiness changes, without touching
     * text or counts.
     */
    fun updateParkingLot(poi: ParkingLot) {
        updateActionButtons(poi)
    }

    /**
     * Offset drives both fades directly, so 0.5 gives half opacity; any positive offset shows the
     * extra title group and zero hides it.
     */
    fun onSlideOffset(offset: Float) {
        binding.openingTimeView.alpha = offset
        binding.iconView.alpha = offset

        binding.groupTitleAdditionInfo.visibility = if (offset > 0) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setDrivingTime(drivingTime: FetchState) {
        binding.poiActionButton.setDrivingTime(drivingTime)
    }

    fun setWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        binding.walkingTimeView.setState(walkingTimeViewObj)
    }

    fun getOverlapFraction(bottomSheetTopY: Int): Float {
        // Window coordinates are used, so the bottom-sheet Y passed in must be in window
        // coordinates too.
        val titleTextLocation = intArrayOf(0, 0)
        binding.subtitleText.getLocationInWindow(titleTextLocation)
        val titleTextBottomY = titleTextLocation[1] + binding.subtitleText.height
        return if (titleTextBottomY < bottomSheetTopY) {
            0f // Not overlapping, fraction is 0
        } else {
            // Overlap is capped at the title height, e.g. bottom 440, sheet top 420 and height 40
            // give 20 / 40 = 0.5, and a sheet above the title's top gives 1.
            val overlapHeight =
                (titleTextBottomY - bottomSheetTopY).coerceIn(0, binding.subtitleText.height)
            overlapHeight.toFloat() / binding.subtitleText.height
        }
    }

    /**
     * Parent-relative bottom edge, unlike the window coordinates in getOverlapFraction.
     */
    fun getTitleBottom() = binding.subtitleText.bottom
}
