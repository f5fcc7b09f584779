/*
 * Wraps an AnchorBottomSheetBehavior and forwards layout and touch calls to it. The library does
 * the dragging and settling, while this class keeps the parent and peek heights needed to work out
 * positions. Callers drive it with setState(SheetState). The library's state changes come back
 * through its callback, are mapped to the State enum and go to every registered
 * BehaviorStateListener. Slides go out as the sheet's top, with its Partition and PeekConfig. The
 * anchor offset is reset to half the parent height on each layout.
 */
package com.cylemex.autopass.page.maps.poi.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior

/**
 * The POI card's sheet behaviour: hidden, collapsed to the card header, anchored half way up, or
 * expanded; it can be dragged between them (the anchor bottom sheet does the dragging) and tells
 * its listeners the state it settles in and where its top is.
 */
class PoiBottomSheetBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    enum class State { EXPAND, ANCHOR, COLLAPSE, HIDDEN }

    sealed class SheetState {
        object Hidden : SheetState()
        data class Collapsed(val height: Int) : SheetState()
        object Anchored : SheetState()
        object Expanded : SheetState()
    }

    /** Which stretch the sheet's top is in: between anchor and collapsed (lower) or above the anchor (upper). */
    enum class Partition { UPPER, LOWER }

    /**
     * The sheet's top when anchored ([minTop]) and when collapsed ([maxTop]); [anchorTop] is the top
     * of the map area the anchored sheet leaves visible.
     */
    class PeekConfig(private val anchoredTop: Int, private val collapsedTop: Int) {
        fun minTop(): Int = anchoredTop
        fun maxTop(): Int = collapsedTop
        fun anchorTop(): Int = 0
    }

    interface BehaviorStateListener {
        fun onStateChanged(state: State)
        fun onSlide(top: Int, partition: Partition, config: PeekConfig)
    }

    interface BottomSheetCallbacks {
        interface StateListener {
            fun onStateChanged(state: SheetState)
            fun onTopChanged(top: Int)
        }
    }

    private val sheet = AnchorBottomSheetBehavior<View>()
    private val listeners = mutableListOf<BehaviorStateListener>()
    /**
     * Both heights stay 0 until onLayoutChild and a Collapsed setState assign them.
     */
    private var parentHeight = 0
    private var peekHeight = 0
    private var view: View? = null

    init {
        // The sheet is hideable and starts hidden, so it stays off screen until a state is set.
        sheet.setHideable(true)
        sheet.state = AnchorBottomSheetBehavior.STATE_HIDDEN
        sheet.addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int) {
                when (newState) {
                    AnchorBottomSheetBehavior.STATE_EXPANDED -> dispatchState(SheetState.Expanded)
                    AnchorBottomSheetBehavior.STATE_ANCHORED -> dispatchState(SheetState.Anchored)
                    // Collapsed carries the last peek height given through setState.
                    AnchorBottomSheetBehavior.STATE_COLLAPSED -> dispatchState(SheetState.Collapsed(peekHeight))
                    AnchorBottomSheetBehavior.STATE_HIDDEN -> dispatchState(SheetState.Hidden)
                }
            }

            // Only the top is forwarded; slideOffset is dropped, and the partition is worked out
            // from the top.
            override fun onSlide(bottomSheet: View, slideOffset: Float) = dispatchTopChanged(bottomSheet.top)
        })
    }

    /**
     * Built fresh on each call from the last layout. With a parent of 2000 px and a peek of 300
     * px, the anchored top is 1000 and the collapsed top is 1700; before any layout both tops are
     * 0.
     */
    fun getConfig(): PeekConfig = PeekConfig(parentHeight / 2, parentHeight - peekHeight)

    fun registerStateChangeCallback(listener: BehaviorStateListener) {
        listeners += listener
    }

    fun setState(state: SheetState) {
        when (state) {
            SheetState.Hidden -> sheet.state = AnchorBottomSheetBehavior.STATE_HIDDEN
            is SheetState.Collapsed -> {
                // peekHeight is stored before the state change, which may fire the callback, so
                // getConfig and the Collapsed dispatch already see the new value.
                peekHeight = state.height
                sheet.setPeekHeight(state.height)
                sheet.state = AnchorBottomSheetBehavior.STATE_COLLAPSED
            }
            SheetState.Anchored -> sheet.state = AnchorBottomSheetBehavior.STATE_ANCHORED
            SheetState.Expanded -> sheet.state = AnchorBottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun dispatchState(state: SheetState) {
        val mapped = when (state) {
            SheetState.Hidden -> State.HIDDEN
            is SheetState.Collapsed -> State.COLLAPSE
            SheetState.Anchored -> State.ANCHOR
            SheetState.Expanded -> State.EXPAND
        }
        // Iterates over a copy, so a listener that registers another listener during dispatch does
        // not break the loop.
        listeners.toList().forEach { it.onStateChanged(mapped) }
    }

    fun dispatchTopChanged(top: Int) {
        val config = getConfig()
        // Screen y grows downwards, so a top above the anchored top is UPPER. With minTop 1000, a
        // top of 900 is UPPER, and 1000 or more is LOWER.
        val partition = if (top < config.minTop()) Partition.UPPER else Partition.LOWER
        listeners.toList().forEach { it.onSlide(top, partition, config) }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        view = child
        parentHeight = parent.height
        // Half the parent height is passed as the anchor offset before the library lays out the
        // child, so it follows any size change.
        sheet.setAnchorOffset(parentHeight / 2)
        return sheet.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean =
        sheet.onInterceptTouchEvent(parent, child, ev)

    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean =
        sheet.onTouchEvent(parent, child, ev)

    companion object {
        // Throws when the view's layout params are not CoordinatorLayout params or carry a
        // different behaviour.
        fun from(view: View): PoiBottomSheetBehavior =
            (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? PoiBottomSheetBehavior
                ?: throw IllegalArgumentException("The view is not associated with PoiBottomSheetBehavior")
    }
}
