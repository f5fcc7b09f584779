/*
 * A ConstraintLayout header for a gas station in a bottom sheet, showing the station's name,
 * price, opening status, payment methods and action buttons from a handler's load state. bind must
 * run first: it stores the handler that the click listeners, the title measurement and the default
 * gasoline lookup all read later. It then picks a branch by fetch state, resetting the views and,
 * when a station is present, binding its name, primary action and detail. The payment method sits
 * in Compose state, so assigning it recomposes the Compose view created in init. The other public
 * setters let the host update the primary action, driving time, walking time and fade level
 * separately, and getTitleVisibleRatio reports how much of the title is on screen.
 */
package com.cylemex.autopass.page.maps.poi.view

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.api.FetchState

import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.GasStationDetail
import com.cylemex.autopass.domain.model.poi.GasStationPaymentMethod
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.view.WalkingTimeView

import app.core.FuelPriceFormatter
import app.core.PaymentLabelProvider
import com.cylemex.autopass.databinding.ViewGasStationBottomSheetHeaderBinding
import app.poi.detail.PoiLoadState
import app.poi.detail.PoiNameState
import action.ActionHandler
import action.GasStationCallback as PoiActionHandler
import app.map.ParkingInfoAction
import app.permission.setClickableText
import app.permission.viewViewBinding
import poi.sheet.ItemCallbacks
import app.util.view.GasStationPaymentMethodComposeView as GasStationPaymentMethodView

class GasStationBottomSheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: ViewGasStationBottomSheetHeaderBinding by viewViewBinding(ViewGasStationBottomSheetHeaderBinding::bind)
    /**
     * Read inside the composeView content, so each assignment in bindDetail or resetUI recomposes
     * the payment method view.
     */
    private var gasStationPaymentMethod by mutableStateOf<GasStationPaymentMethod>(GasStationPaymentMethod.None)
    /**
     * Assigned only in bind, so bind must run before any click, posted measurement or price lookup
     * reads it.
     */
    private lateinit var actionHandler: PoiActionHandler

    init {
        inflate(context, R.layout.view_gas_station_bottom_sheet_header, this)
        background = ContextCompat.getDrawable(context, R.drawable.poi_card_background)
        // Primary and secondary navigation both go to onNavigationClick, and both setup variants
        // go to onPaymentSetupClick, so the two button slots act the same.
        binding.actionButtonView.clickListener = actionCallbacks()
        binding.imageView.setOnClickListener {
            actionHandler.onMoreClick()
        }
        binding.composeView.setContent {
            GasStationPaymentMethodView(gasStationPaymentMethod)
        }
    }

    private fun actionCallbacks() = object : PoiCardActionButtonView.ClickListener {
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

    private fun bindPoi(poi: Poi?, showWalkingTime: Boolean) {
        val gasStation = poi as GasStation
        binding.thirdText.text = gasStation.name
        binding.walkingTimeView.isVisible = showWalkingTime
        bindActionButton(gasStation)
        updateTitleState(gasStation.name)
        // Without detail, the spinner, price, opening time and payment method keep whatever state
        // they already had.
        gasStation.detail?.let {
            bindDetail(gasStation, it)
        }
    }

    private fun bindDetail(gasStation: GasStation, detail: GasStationDetail) {
        binding.progressPrice.isVisible = false
        val priceInfo = detail.priceInfo
        val openingTime = detail.openingTime
        binding.openingTimeView.updateStatus(openingTime?.status())
        val streetView = detail.streetView
        binding.actionButtonView.setStreetViewVisible(streetView != null)
        // The price uses the handler's default gasoline; the host can call setPriceText again
        // later with another grade.
        setPriceText(actionHandler.getDefaultGasoline(), priceInfo)
        gasStationPaymentMethod = gasStation.supportPaymentMethod
    }

    // Once laid out, tells the handler whether the title fits beside the opening time view.
    private fun updateTitleState(name: String) {
        // post waits for layout so that secondSpace and openingTimeView report real widths instead
        // of 0.
        binding.thirdText.post {
            val availableWidth = binding.secondSpace.width
            val measuredTitleWidth = binding.thirdText.paint.measureText(name)
            val statusWidth = binding.openingTimeView.width
            // For example, with 300px available, a 220px title and a 100px status, 320 > 300 gives
            // ShowName. A 150px title gives 250 ≤ 300, which gives Hidden.
            val state = if (measuredTitleWidth + statusWidth > availableWidth) {
                PoiNameState.ShowName(name)
            } else {
                PoiNameState.Hidden
            }
            actionHandler.onDisplayNameChanged(state)
        }
    }

    /**
     * Puts the header back into its loading look: spinner shown, error and opening time hidden,
     * buttons reset, price text and payment method cleared.
     */
    private fun resetUI(showWalkingTime: Boolean) {
        binding.progressPrice.isVisible = true
        binding.textError.isVisible = false
        binding.openingTimeView.isVisible = false
        binding.actionButtonView.reset()
        binding.walkingTimeView.apply {
            isVisible = showWalkingTime
            if (showWalkingTime) {
                setState(WalkingTimeView.WalkingTimeState.Searching)
            }
        }
        binding.textPrice.text = ""
        gasStationPaymentMethod = GasStationPaymentMethod.None
    }

    private fun bindActionButton(gasStation: GasStation) {
        val isSetup = actionHandler.isReady()
        // Setup is the primary action only for a Mochipay station when the handler is not ready
        // and the station offers neither chain store refueling nor self-refueling payment. For
        // example, not ready with both flags false gives PAYMENT_SERVICE_SETUP, and either flag
        // true gives NAVIGATION.
        val primaryAction = if (gasStation.cooperationState().isSupportMochipay) {
            if (!isSetup &&
                !gasStation.isSupportChainStoreRefuelingPayments &&
                !gasStation.isSupportChainStoreSelfRefuelingPayments
            ) {
                ParkingInfoAction.PAYMENT_SERVICE_SETUP
            } else {
                ParkingInfoAction.NAVIGATION
            }
        } else {
            ParkingInfoAction.NAVIGATION
        }
        binding.actionButtonView.setPrimaryButton(
            primaryAction,
            PaymentLabelProvider.gasStationLabel(gasStation),
            isSetup,
        )
    }

    fun setPriceText(gasoline: Gasoline, priceInfo: GasStationDetail.PriceInfo) {
        binding.textPrice.setClickableText(FuelPriceFormatter.formatPrice(gasoline, priceInfo))
    }

    /**
     * The cast needs handler to implement GasStationCallback, and this call has to come before any
     * other member that uses actionHandler.
     */
    fun bind(handler: ActionHandler, showWalkingTime: Boolean) {
        actionHandler = handler as PoiActionHandler
        // Idle shows the error text without the spinner, Empty keeps the reset loading look, and
        // Pending resets and then binds what is known. Complete binds over the current views
        // without a reset, and Unavailable leaves everything as it is.
        when (val state = actionHandler.getFetchState()) {
            is PoiLoadState.Idle -> {
                resetUI(showWalkingTime)
                binding.textError.isVisible = true
                binding.progressPrice.isVisible = false
            }
            is PoiLoadState.Empty -> {
                resetUI(showWalkingTime)
            }
            is PoiLoadState.Pending -> {
                resetUI(showWalkingTime)
                bindPoi(state.poi, showWalkingTime)
            }
            is PoiLoadState.Complete -> {
                bindPoi(state.poi, showWalkingTime)
            }
            PoiLoadState.Unavailable -> Unit
        }
    }

    // Share of the title's height that lies below topOffset, from 0 to 1.
    fun getTitleVisibleRatio(topOffset: Int): Float {
        // For example, with the title top at window y 100 and a height of 40, bottom is 140. A
        // topOffset of 120 leaves 20 visible, giving 0.5. A topOffset of 90 gives 50, clamped to
        // 40, giving 1. A topOffset of 150 returns 0.
        val loc = intArrayOf(0, 0)
        binding.thirdText.getLocationInWindow(loc)
        val height = binding.thirdText.height
        val bottom = loc[1] + height
        if (bottom < topOffset) {
            return 0f
        }
        val visibleHeight = (bottom - topOffset).coerceIn(0, height)
        return visibleHeight.toFloat() / height
    }

    /**
     * Measured in thirdText's parent coordinates, unlike the window coordinates used by
     * getTitleVisibleRatio.
     */
    val titleBottom: Int get() = binding.thirdText.bottom

    /**
     * Rebinds only the primary action button, for example after the handler's readiness changes,
     * and leaves the other fields alone.
     */
    fun setStation(station: GasStation) {
        bindActionButton(station)
    }

    fun setDrivingTime(drivingTime: FetchState) {
        binding.actionButtonView.setDrivingTime(drivingTime)
    }

    fun setWalkingTimeState(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        binding.walkingTimeView.setState(walkingTimeViewObj)
    }

    /**
     * Opening time and image fade with ratio, and the extra title info group is hidden only at 0.
     */
    fun setSheetHeight(ratio: Float) {
        binding.openingTimeView.alpha = ratio
        binding.imageView.alpha = ratio
        binding.groupTitleAdditionInfo.isVisible = ratio > 0
    }
}
