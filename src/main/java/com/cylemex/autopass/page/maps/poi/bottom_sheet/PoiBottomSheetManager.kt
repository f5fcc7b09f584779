/*
 * Coordinates the three POI bottom sheets so that only the sheet matching the selected point of
 * interest is visible, and keeps a queue of the sheets that have been shown. Every "top sheet"
 * operation acts on the head of that queue and does nothing when the queue is empty. Each sheet's
 * state changes pass through handleStateChange, which filters HIDDEN events before forwarding them
 * to the single listener set by setStateCallback.
 */
package com.cylemex.autopass.page.maps.poi.bottom_sheet

import android.graphics.Point
import app.map.MapFilterConfig
import com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.poi.bottom_sheet.chain_store.ChainStoreBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.gas_station.GasStationBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ParkingLotBottomSheet
import com.cylemex.autopass.view.WalkingTimeView
import java.util.LinkedList

class PoiBottomSheetManager(
    private val parkingLotBottomSheet: ParkingLotBottomSheet,
    private val gasStationBottomSheet: GasStationBottomSheet,
    private val chainStoreBottomSheet: ChainStoreBottomSheet
) {

    /**
     * Holds a single listener, so a later setStateCallback replaces the earlier one; events are
     * dropped while it is null.
     */
    private var stateCallback: PoiBottomSheet.StateChangeListener? = null

    private val sheets: List<PoiBottomSheet> = listOf(parkingLotBottomSheet, gasStationBottomSheet, chainStoreBottomSheet)
    /**
     * Holds sheets in the order they were shown. offer appends at the tail while peekFirst and
     * poll work on the head, so the head is the oldest entry still queued.
     */
    private val visibleSheets: LinkedList<PoiBottomSheet> = LinkedList()

    init {
        for (bottomSheet in sheets) {
            // Routes every sheet's state change through handleStateChange instead of sending it
            // straight to stateCallback.
            bottomSheet.setStateChangeCallback { handleStateChange(it) }
        }
    }

    private fun handleStateChange(state: PoiBottomSheet.State) {
        if (state == PoiBottomSheet.State.HIDDEN) {
            // Each HIDDEN event removes the head entry, whichever sheet sent the event.
            val lastVisibleSheet = visibleSheets.poll()
            // While other sheets remain queued, the HIDDEN event is swallowed, so the listener
            // only hears HIDDEN once the queue becomes empty.
            if (visibleSheets.isNotEmpty()) {
                return
            }
            // The event is also swallowed when the removed sheet was not shown to the user. With
            // an empty queue and nothing removed, HIDDEN is still forwarded.
            if (lastVisibleSheet != null && !lastVisibleSheet.isShownToUser) {
                return
            }
        }
        stateCallback?.onStateChanged(state)
    }

    /**
     * 更新 BottomSheet
     */
    fun updateForPoi(poi: Poi?, parkingDetail: Position?) {
        // A null POI collapses the head sheet instead of hiding it and leaves the queue unchanged.
        if (poi == null) {
            visibleSheets.peekFirst()?.setState(PoiBottomSheet.State.COLLAPSE)
            return
        }

        for (bottomSheet in sheets) {
            if (bottomSheet.isPoiShown(poi)) {
                // Removing before offering keeps each sheet in the queue at most once. Re-showing
                // the chain store sheet when the queue is [chain store, gas station] gives [gas
                // station, chain store].
                visibleSheets.removeIf { it == bottomSheet }
                visibleSheets.offer(bottomSheet)
                bottomSheet.expandSheet()
                bottomSheet.setVisibleToUser(true)
                bottomSheet.setState(PoiBottomSheet.State.COLLAPSE)
            } else {
                bottomSheet.setVisibleToUser(false)
                bottomSheet.setState(PoiBottomSheet.State.HIDDEN)
            }

            // This is checked separately from isPoiShown, so whether showPoi loads data depends
            // only on isPoiSelected.
            if (bottomSheet.isPoiSelected(poi)) {
                bottomSheet.showPoi(poi, parkingDetail)
            }
        }
    }

    fun handlePaymentSetup(action: PaymentServiceSetupAction) {
        visibleSheets.peekFirst()?.handlePaymentSetupAction(action)
    }

    fun refreshTopSheet() {
        visibleSheets.peekFirst()?.clearSelection()
    }

    fun getTopSheetLocation(): Point? {
        return visibleSheets.peekFirst()?.locationOnScreen
    }

    fun cancelTopSheet() {
        visibleSheets.peekFirst()?.clearDisposables()
    }

    fun dismissTopSheet() {
        visibleSheets.peekFirst()?.setState(PoiBottomSheet.State.HIDDEN)
    }

    fun hasVisibleSheets() = visibleSheets.isNotEmpty()

    /**
     * Returns the head sheet's handleBackPress result, or false when no sheet is queued.
     */
    fun isTopSheetTransitioning() = visibleSheets.peekFirst()?.handleBackPress() ?: false

    fun refreshTopSheetData() {
        visibleSheets.peekFirst()?.resetState()
    }

    fun setAllSearchInfoShowing(isCooperated: Boolean) {
        for (sheet in sheets) {
            sheet.setSearchInfoShowing(isCooperated)
        }
    }

    fun setStateCallback(callback: PoiBottomSheet.StateChangeListener) {
        this.stateCallback = callback
    }

    fun setTopSheetTouchable(isExpand: Boolean) {
        visibleSheets.peekFirst()?.setTouchable(isExpand)
    }

    fun resumeTopSheet() {
        visibleSheets.peekFirst()?.refreshContent()
    }

    fun isTopSheetCooperated(): Boolean {
        return visibleSheets.peekFirst()?.isExpanded() ?: false
    }

    fun refreshTopSheetStore() {
        visibleSheets.peekFirst()?.hideSheet()
    }

    /**
     * Shows already loaded data in the sheet that matches the POI's type; null and other types do
     * nothing. A null mapFilterConfig leaves the chain store sheet's previous config in place.
     */
    fun showPoiDetail(poi: Poi?, mapFilterConfig: MapFilterConfig? = null) {
        when (poi) {
            is ParkingLot -> {
                parkingLotBottomSheet.showShareButton()
                parkingLotBottomSheet.showLoadedPoi(poi)
            }
            is GasStation -> {
                gasStationBottomSheet.showShareButton()
                gasStationBottomSheet.showSearchResult(poi)
            }
            is ChainStore -> {
                if (mapFilterConfig != null) {
                    chainStoreBottomSheet.setupMapFilterConfig(mapFilterConfig)
                }
                chainStoreBottomSheet.hideShareButton()
                chainStoreBottomSheet.showChainStore(poi)
            }
            else -> Unit
        }
    }

    fun setTopSheetWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        visibleSheets.peekFirst()?.setWalkingTime(walkingTimeViewObj)
    }

}
