/*
 * Holds the action buttons of a point-of-interest card: one primary button that is either
 * navigation or payment-service setup, plus small secondary navigation, secondary setup and
 * street-view buttons. Callers push partial state through the setters. Each setter copies the
 * current UiModel with its changes and passes it to applyUiModel, which skips a model equal to the
 * current one and otherwise rewrites visibility and text. Button clicks go to clickListener, and
 * each click is dropped while it is null.
 */
package com.cylemex.autopass.page.maps.poi.view

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.api.FetchState
import app.map.ParkingInfoAction
import app.permission.viewViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewPoiCardActionButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class PoiCardActionButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Has one callback per button. Each button's click listener set in init calls exactly one of
     * these.
     */
    interface ClickListener {
        fun onStreetViewClick()
        fun onSecondaryNavigationClick()
        fun onPrimaryNavigationClick()
        fun onSecondarySetupPaymentServiceClick()
        fun onSetupPaymentServiceClick()
    }

    var clickListener: ClickListener? = null

    private val binding: ViewPoiCardActionButtonBinding by viewViewBinding(BindingFactory)

    data class UiModel(
        val primaryButtonType: ParkingInfoAction = ParkingInfoAction.NAVIGATION,
        val paymentServiceSetupWording: String = "",
        val drivingTime: FetchState = FetchState.Idle,
        val hasStreetView: Boolean = false,
        val isPaymentServiceSetupCompleted: Boolean = false,
        val isNorraRio: Boolean = false,
    ) {
        companion object {
            val empty = UiModel()
        }
    }

    /**
     * This is the last applied model and the base that every setter copies. Because it starts as
     * the default model, a first applied model equal to UiModel() changes nothing, and the views
     * keep their inflated layout state.
     */
    private var uiModel by mutableStateOf(UiModel())

    init {
        // The layout must be inflated before the binding is first read just below, since binding
        // looks up these child views.
        inflate(context, R.layout.view_poi_card_action_button, this)
        binding.btnPrimaryNavigation.setOnClickListener {
            clickListener?.onPrimaryNavigationClick()
        }
        binding.btnSetupPaymentService.setOnClickListener {
            clickListener?.onSetupPaymentServiceClick()
        }
        binding.btnSecondaryNavigationSmall.setOnClickListener {
            clickListener?.onSecondaryNavigationClick()
        }
        binding.btnSecondarySetupPaymentServiceSmall.setOnClickListener {
            clickListener?.onSecondarySetupPaymentServiceClick()
        }
        binding.btnStreetViewSmall.setOnClickListener {
            clickListener?.onStreetViewClick()
        }
    }

    private fun applyUiModel(value: UiModel) {
        // The data-class equality check means repeated identical calls do no view work.
        if (value == uiModel) return
        uiModel = value

        // Any other action falls to the empty branch, which leaves both primary buttons as they
        // were. The small-button rules below still run.
        when (value.primaryButtonType) {
            ParkingInfoAction.NAVIGATION -> {
                binding.btnPrimaryNavigation.visibility = View.VISIBLE
                binding.primaryNavigationText.text = buildNavigationText(value)
                binding.btnSetupPaymentService.visibility = View.GONE
            }

            ParkingInfoAction.PAYMENT_SERVICE_SETUP -> {
                binding.btnPrimaryNavigation.visibility = View.GONE
                binding.btnSetupPaymentService.visibility = View.VISIBLE
                binding.btnSetupPaymentService.text = value.paymentServiceSetupWording
            }

            else -> {}
        }
        // The small navigation button is shown whenever the primary button is not navigation, so a
        // PAYMENT_SERVICE_SETUP primary shows both setup and small navigation buttons.
        binding.btnSecondaryNavigationSmall.visibility =
            if (value.primaryButtonType != ParkingInfoAction.NAVIGATION) View.VISIBLE else View.GONE
        // All three conditions must hold. For example, NAVIGATION with setup completed and
        // isNorraRio true gives GONE.
        binding.btnSecondarySetupPaymentServiceSmall.visibility =
            if (value.primaryButtonType == ParkingInfoAction.NAVIGATION &&
                value.isPaymentServiceSetupCompleted &&
                !value.isNorraRio
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.btnStreetViewSmall.visibility =
            if (value.hasStreetView) View.VISIBLE else View.GONE
    }

    // Shows the driving time once known, otherwise the plain navigate label
    private fun buildNavigationText(uiModel: UiModel): String {
        // A Fetched state puts its label after the fixed driving prefix, and Idle falls back to a
        // string resource.
        return when (uiModel.drivingTime) {
            is FetchState.Fetched -> "開車 ${uiModel.drivingTime.label}"
            FetchState.Idle -> context.getString(2132018169)
        }
    }

    fun reset() {
        // Goes through the same equality check, so resetting an already default model changes no
        // views.
        applyUiModel(UiModel.empty)
    }

    /**
     * isNorraRio defaults to false, so a call that omits it clears an earlier true value
     * rather than keeping it.
     */
    fun setPrimaryButton(
        primaryButtonType: ParkingInfoAction,
        paymentServiceSetupWording: String,
        isPaymentServiceSetupCompleted: Boolean,
        isNorraRio: Boolean = false
    ) {
        applyUiModel(
            uiModel.copy(
                primaryButtonType = primaryButtonType,
                paymentServiceSetupWording = paymentServiceSetupWording,
                isPaymentServiceSetupCompleted = isPaymentServiceSetupCompleted,
                isNorraRio = isNorraRio,
            )
        )
    }

    /**
     * The text only changes while navigation is primary. Otherwise the value is stored and used
     * once a later call makes navigation primary.
     */
    fun setDrivingTime(drivingTime: FetchState) {
        applyUiModel(
            uiModel.copy(
                drivingTime = drivingTime,
            )
        )
    }

    fun setStreetViewVisible(hasStreetView: Boolean) {
        applyUiModel(
            uiModel.copy(
                hasStreetView = hasStreetView,
            )
        )
    }

    /**
     * Turns the inflated root view into the generated binding for viewViewBinding.
     */
    private object BindingFactory : (View) -> ViewPoiCardActionButtonBinding {
        override fun invoke(view: View): ViewPoiCardActionButtonBinding {
            return ViewPoiCardActionButtonBinding.bind(view)
        }
    }
}
