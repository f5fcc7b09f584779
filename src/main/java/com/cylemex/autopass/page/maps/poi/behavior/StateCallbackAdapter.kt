package com.cylemex.autopass.page.maps.poi.behavior

/**
 * Forwards sheet state and top position changes to the behavior.
 */
class StateCallbackAdapter internal constructor(
    private val behavior: PoiBottomSheetBehavior
) : PoiBottomSheetBehavior.BottomSheetCallbacks.StateListener {

    /**
     * Both calls pass through unchanged. The adapter keeps no state of its own.
     */
    override fun onStateChanged(state: PoiBottomSheetBehavior.SheetState) {
        behavior.dispatchState(state)
    }

    override fun onTopChanged(top: Int) {
        behavior.dispatchTopChanged(top)
    }
}
