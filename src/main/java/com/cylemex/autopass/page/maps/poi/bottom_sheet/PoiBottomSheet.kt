package com.cylemex.autopass.page.maps.poi.bottom_sheet

import android.graphics.Point
import com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.view.WalkingTimeView

/**
 * Contract for the POI bottom sheet.
 */
interface PoiBottomSheet {

    // -------------------------------------------------------------------------
    // Visibility and State
    // -------------------------------------------------------------------------

    val isShownToUser: Boolean

    /**
     * Only records the flag and does not move the sheet.
     */
    fun setVisibleToUser(visible: Boolean)

    /**
     * Has no effect while the sheet is not attached to a window.
     */
    fun setState(newState: State)

    /**
     * When false, the view consumes all touch events instead of handling or passing them.
     */
    fun setTouchable(touchable: Boolean)

    fun isExpanded(): Boolean


    // -------------------------------------------------------------------------
    // POI Display
    // -------------------------------------------------------------------------

    fun showPoi(poiData: Poi, walkingTime: Position?)

    /**
     * Accepts null.
     */
    fun isPoiShown(poiData: Poi?): Boolean

    fun isPoiSelected(poiData: Poi?): Boolean

    fun clearSelection()

    // -------------------------------------------------------------------------
    // Navigation and Back Press
    // -------------------------------------------------------------------------

    /**
     * Handles back press navigation.
     *
     * @return true if back press was handled, false otherwise
     */
    fun handleBackPress(): Boolean

    fun resetState()

    // -------------------------------------------------------------------------
    // Lifecycle and Cleanup
    // -------------------------------------------------------------------------

    fun hideSheet()

    fun expandSheet()

    /**
     * Clears all subscriptions.
     */
    fun clearSubscriptions()

    /**
     * Clears all composite disposables.
     */
    fun clearDisposables()

    // -------------------------------------------------------------------------
    // Callbacks and Listeners
    // -------------------------------------------------------------------------

    fun setStateChangeCallback(listener: StateChangeListener)

    /**
     * Interface for listening to bottom sheet state changes.
     */
    fun interface StateChangeListener {
        // Called after the view has stored the new state as its current state.
        fun onStateChanged(state: State)
    }

    /**
     * Maps one to one onto the behavior's states, in the same order of names.
     */
    enum class State {
        EXPAND,
        ANCHOR,
        COLLAPSE,
        HIDDEN
    }

    // -------------------------------------------------------------------------
    // Refresh
    // -------------------------------------------------------------------------

    fun refreshContent()

    /**
     * Handles payment service setup action.
     */
    fun handlePaymentSetupAction(action: PaymentServiceSetupAction)

    /**
     * Read from the view each time the property is accessed.
     */
    val locationOnScreen: Point

    fun setWalkingTime(walkingTime: WalkingTimeView.WalkingTimeState)

    fun setSearchInfoShowing(show: Boolean)
}
