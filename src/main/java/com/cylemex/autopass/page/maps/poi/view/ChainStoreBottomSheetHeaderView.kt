/*
 * Draws the header of a chain store's bottom sheet. bind() stores an ActionHandler and, depending
 * on the handler's load state, resets the header, fills in the store's name, types, opening status
 * and action button, or does both. The payment method sits in a MutableState that the Compose
 * content reads, so assigning paymentMethod recomposes that view. Button and icon clicks are
 * forwarded to the handler. After layout, the title's measured width decides whether the handler
 * is told to show the name. bind must run before any click or posted check fires, because
 * actionHandler is lateinit and throws until set.
 */
package com.cylemex.autopass.page.maps.poi.view

import action.ActionHandler
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.api.FetchState
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewChainStoreBottomSheetHeaderBinding
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStationPaymentMethod
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.view.WalkingTimeView
import app.core.PaymentLabelProvider
import app.poi.detail.PoiLoadState
import app.poi.detail.PoiNameState
import app.map.ParkingInfoAction
import app.permission.viewViewBinding
import poi.sheet.ItemCallbacks
import app.util.view.GasStationPaymentMethodComposeView as GasStationPaymentMethodView

class ChainStoreBottomSheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewChainStoreBottomSheetHeaderBinding by viewViewBinding(ViewChainStoreBottomSheetHeaderBinding::bind)
    /**
     * Backs paymentMethod. The Compose content set in init reads this state, so each assignment
     * recomposes the payment view.
     */
    private val paymentMethodState: MutableState<GasStationPaymentMethod> = mutableStateOf(
        GasStationPaymentMethod.None,
    )
    private lateinit var actionHandler: ActionHandler

    private var paymentMethod: GasStationPaymentMethod
        get() = paymentMethodState.value
        set(value) { paymentMethodState.value = value }

    init {
        inflate(context, R.layout.view_chain_store_bottom_sheet_header, this)
        background = ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_title)

        binding.actionButtonView.clickListener = createActionListener()
        binding.iconImage.setOnClickListener(::onClickAction)
        binding.composeView.setContent {
            GasStationPaymentMethodView(paymentMethod)
        }
    }

    private fun onClickAction(unused: View) {
        actionHandler.onHide()
    }

    /**
     * The cast is unchecked, so a poi that is not a ChainStore throws ClassCastException.
     */
    private fun bindStore(poi: Poi, showWalkingTime: Boolean) = (poi as ChainStore).run {
        binding.subtitleText.text = storeTypes.joinToString("、")
        binding.valueText.text = name
        binding.walkingTimeView.isVisible = showWalkingTime
        updateActionButton(this)
        postTitleCheck(name)
        updateStoreDetails(this)
    }

    private fun updateStoreDetails(store: ChainStore) {
        with(binding) {
            openingTimeView.updateStatus(store.openingTime?.status())

            actionButtonView.setStreetViewVisible(store.streetView != null)

            // Only the exact value "in_cooperated" shows the payment view. Any other value hides
            // it and clears the method.
            paymentMethod = if (store.cooperationState == "in_cooperated") {
                composeView.isVisible = true
                GasStationPaymentMethod.MochiPay(CooperationState.InCooperated())
            } else {
                composeView.isVisible = false
                GasStationPaymentMethod.None
            }
        }
    }

    private fun postTitleCheck(name: String) {
        with(binding) {
            // Posting defers the measurement until after the queued layout pass. Measured right
            // away, the widths could still be zero.
            valueText.post { updateTitleEllipsis(name) }
        }
    }

    private fun updateTitleEllipsis(name: String) = with(binding) {
        val paymentViewLength = spacerEnd.width
        // Example: a name measuring 300px plus a 120px opening-time view, against a 400px spacer,
        // gives 420 > 400, so the handler gets ShowName. At 380 it gets Hidden.
        val largePayment = valueText.paint.measureText(name) + openingTimeView.width > paymentViewLength
        actionHandler.onDisplayNameChanged(
            if (largePayment) PoiNameState.ShowName(name) else PoiNameState.Hidden
        )
    }

    /**
     * Primary and secondary navigation both map to the same handler call, and so do both
     * payment-setup buttons.
     */
    private fun createActionListener() = object : PoiCardActionButtonView.ClickListener {
        override fun onSetupPaymentServiceClick() = actionHandler.onPaymentSetupClick()

        override fun onPrimaryNavigationClick() = actionHandler.onNavigationClick()

        override fun onSecondaryNavigationClick() = actionHandler.onNavigationClick()

        override fun onSecondarySetupPaymentServiceClick() = actionHandler.onPaymentSetupClick()

        override fun onStreetViewClick() = actionHandler.onStreetViewClick()
    }

    /**
     * Returns the header to its blank look. The walking time shows the searching state only when
     * it is visible.
     */
    private fun resetUI(showWalkingTime: Boolean) = with(binding) {
        textError.isVisible = false
        openingTimeView.isVisible = false
        actionButtonView.reset()
        walkingTimeView.isVisible = showWalkingTime
        if (showWalkingTime) walkingTimeView.setState(WalkingTimeView.WalkingTimeState.Searching)
        paymentMethod = GasStationPaymentMethod.None
    }

    private fun updateActionButton(store: ChainStore) {
        val submittedData = actionHandler.isReady()
        // A store that supports Mochipay leads with payment setup until the handler reports ready,
        // then with navigation. Other stores always lead with navigation.
        val primaryAction = if (store.cooperationState().isSupportMochipay) {
            if (submittedData) ParkingInfoAction.NAVIGATION else ParkingInfoAction.PAYMENT_SERVICE_SETUP
        } else {
            ParkingInfoAction.NAVIGATION
        }
        binding.actionButtonView.setPrimaryButton(
            primaryAction,
            PaymentLabelProvider.chainStoreLabel(store),
            false,
        )
    }

    fun bind(actionHandler: ActionHandler, showWalkingTime: Boolean) {
        this.actionHandler = actionHandler

        with(actionHandler.getFetchState()) {
            // Idle resets and shows the error text. Empty only resets. Unavailable leaves the view
            // as it is. Pending resets, then binds. Complete binds over the current content
            // without resetting.
            when (this) {
                is PoiLoadState.Idle -> {
                    resetUI(showWalkingTime)
                    binding.textError.isVisible = true
                }

                is PoiLoadState.Empty -> resetUI(showWalkingTime)
                PoiLoadState.Unavailable -> {}
                is PoiLoadState.Pending -> {
                    resetUI(showWalkingTime)
                    bindStore(poi, showWalkingTime)
                }

                is PoiLoadState.Complete -> bindStore(poi, showWalkingTime)
            }
        }
    }

    // Share of the title that lies below the given window y position
    fun computeTitleFraction(statusBarHeight: Int): Float {
        val location = IntArray(2)
        binding.valueText.getLocationInWindow(location)
        // Example: a 40px-tall title ending at window y 130 with a 100px status bar gives (130 −
        // 100) / 40 = 0.75. If it ends at 90, the result is 0. Overlap beyond the title's height
        // is clamped to 1.
        val textBottom = location[1] + binding.valueText.height
        if (textBottom < statusBarHeight) return 0f
        return (textBottom - statusBarHeight).coerceIn(
            0,
            binding.valueText.height,
        ).toFloat() / binding.valueText.height

    }

    fun updatePoi(poi: ChainStore) {
        // Refreshes only the primary action button. Name, details and payment view stay as they
        // are.
        updateActionButton(poi)
    }

    fun setDrivingTime(drivingTime: FetchState) = binding.actionButtonView.setDrivingTime(drivingTime)

    fun setWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        binding.walkingTimeView.setState(walkingTimeViewObj)
    }

    val titleBottom: Int
        get() = binding.valueText.bottom

    fun setCollapseAlpha(alpha: Float) = with(binding) {
        this.openingTimeView.alpha = alpha
        this.iconImage.alpha = alpha
        // At alpha 0 the addition-info group is hidden outright rather than left fully
        // transparent.
        groupTitleAdditionInfo.isVisible = alpha > 0f
    }
}
