/*
 * Shows details for one map point of interest in a bottom sheet, swapping between a parking-lot
 * view and a gas-station view that are built once and reused. setUpBottomSheet must run before
 * showPoi or any sheet query, because it creates the behavior those calls use. The sheet callback
 * drives the flow: hiding scrolls to top, fires onDismiss and clears the view; collapsing and
 * expanding report through onBottomSheetShowed and send tracking events for the shown POI type.
 * Callers push fresh data to the current view through updateMapData and refresh.
 */
package com.cylemex.autopass.view.map_bottom_sheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.widget.NestedScrollView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import tracking.Coordinator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.cylemex.autopass.view.map_bottom_sheet.gas_station.GasStationBottomView
import com.cylemex.autopass.view.map_bottom_sheet.parking_lot.ParkingLotBottomView
import app.permission.toPx
import timber.log.Timber

class MapBottomContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val analytics: Coordinator by inject()

    /**
     * Set only in setUpBottomSheet; the state queries and setters below throw
     * UninitializedPropertyAccessException if they are called before it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var bottomView: BottomView? = null
    val parkingLotView = ParkingLotBottomView(context)
    val gasStationView = GasStationBottomView(context)
    var onBottomSheetSlide: (bottom: Int) -> Unit = { }
    var onDismiss: () -> Unit = { }
    var onBottomSheetShowed: (newState: Int) -> Unit = { }
    var onRequestLocationPermission: (Int) -> Unit = { _ -> }
    /**
     * -1 means no state has been seen yet; otherwise it holds the last expanded or collapsed
     * state, so an expanded-to-collapsed move can be detected.
     */
    private var lastState: Int = -1

    fun setUpBottomSheet(){
        bottomSheetBehavior = BottomSheetBehavior.from(this)

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior.setPeekHeight(155.toPx())
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets at or below zero cover the range between collapsed and hidden; for
                // example, top 1000 and height 400 pass 600.
                if (slideOffset <= 0) {
                    onBottomSheetSlide(bottomSheet.top - bottomSheet.height )
                }
                bottomView?.onSlide(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Timber.d("newState = $newState")
                // The first state change received seeds lastState, whatever that state is.
                if(lastState == -1){
                    lastState = newState
                }
                if (newState == BottomSheetBehavior.STATE_HIDDEN){
                    scrollToTop()
                    onDismiss()
                    clearBottomView()
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED){
                    scrollToTop()
                    onBottomSheetShowed(BottomSheetBehavior.STATE_COLLAPSED)
                }
                if(newState == BottomSheetBehavior.STATE_EXPANDED){
                    onBottomSheetShowed(BottomSheetBehavior.STATE_EXPANDED)
                    // The second-layer pageview is tracked only while the error text is hidden.
                    if(findViewById<TextView>(R.id.textError).visibility == View.GONE){
                        bottomView?.getPoi()?.let {
                            when(it){
                                is ParkingLot->{
                                    analytics.mapTracker.viewParkingLotCardSecondLayerPageview(it.id)
                                }
                                is GasStation->{
                                    analytics.mapTracker.viewGasStationSecondLayerPageview(it.id)
                                }
                                else -> {}
                            }
                        }
                    }
                }
                // Only settled expanded or collapsed states update lastState, so dragging and
                // settling states in between don't hide an expanded-to-collapsed move.
                if((newState == BottomSheetBehavior.STATE_EXPANDED || newState== BottomSheetBehavior.STATE_COLLAPSED)) {
                    if(lastState == BottomSheetBehavior.STATE_EXPANDED
                            && newState == BottomSheetBehavior.STATE_COLLAPSED){
                        bottomView?.getPoi()?.let {
                            when(it){
                                is ParkingLot->{
                                    analytics.mapTracker.collapseParkingLotCard()
                                }
                                is GasStation->{
                                    analytics.mapTracker.collapseGasStationCard()
                                }
                                else -> {}
                            }
                        }
                    }
                    lastState = newState
                }
            }

        })
    }

    fun getPoi(): Poi?{
        return bottomView?.getPoi()
    }

    fun clearBottomView(){
        bottomView?.clear()
    }

    fun  showPoi(poi:Poi){
        // Any previous child is detached first, so the container holds at most one of the two
        // reused views.
        removeAllViews()
        when(poi){
            is ParkingLot->{
                bottomView = parkingLotView
                addView(parkingLotView)
            }
            is GasStation->{
                bottomView = gasStationView
                addView(gasStationView)
            }
            else -> {}
        }
        bottomView?.setPoi(poi)
        // Passes the behavior to the child so the child can change the sheet state, which requires
        // setUpBottomSheet to have run.
        bottomView?.setBottomSheetBehavior(bottomSheetBehavior)
    }

    /**
     * Has an effect only while the parking-lot view is current, so call it after showPoi with a
     * ParkingLot.
     */
    fun setOnReport(callback:(ParkingLot,isFail:Boolean)->Unit){
        if(bottomView is ParkingLotBottomView){
            (bottomView as ParkingLotBottomView).setOnReport(callback)
        }
    }

    fun  scrollToTop(callback:()-> Unit = { }){
        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        // A negative velocity flings upward toward the top; the callback runs after a fixed 500
        // ms, whether or not the fling has finished.
        scrollView.fling(-10000)
        scrollView.postDelayed({callback() },500)
    }

    fun updateMapData(mapData: MapData){
        bottomView?.updateMapData(mapData)
    }

    fun refresh(){
        bottomView?.refresh()
    }

    fun isSheetShown():Boolean = bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN
    fun isExpanded() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    fun hideSheet(){
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN) }
    fun collapseSheet(){ bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)}

    /**
     * A hidden sheet opens at the collapsed peek height, while a sheet that is already shown keeps
     * its current state.
     */
    fun showPoiSheet(poi:Poi){
        clearBottomView()
        showPoi(poi)
        if(!isSheetShown()){
            collapseSheet()
        }
    }

    companion object
}
