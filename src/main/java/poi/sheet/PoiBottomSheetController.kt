/*
 * Relays bottom sheet movement to optional collaborators installed by the setters, and skips any
 * that is null. dispatchSlideOffset and dispatchDisplayStatus forward their values unchanged.
 * onTopChanged compares the sheet's top with the PeekConfig bounds. When top is at least minTop it
 * sends HIDE, resets the sheet offset and derives a 0 to 1 fraction for the offset, fade and
 * height receivers, then shifts the scroll target. When top is less than minTop it only reports
 * the toolbar bottom.
 */
package poi.sheet

import app.parking.sheet.SheetHeaderView
import com.cylemex.autopass.page.maps.poi.behavior.PoiBottomSheetBehavior
import kotlin.math.abs

class PoiBottomSheetController {

    private var statusListener: StatusListener? = null
    private var toolbarListener: ToolbarListener? = null
    private var sheetLayout: SheetHeaderView? = null
    private var scrollTarget: ScrollTarget? = null
    private var anchorListener: MapFadableComponent? = null
    private var offsetListener: ItemCallbacks? = null

    fun setSheetLayout(view: SheetHeaderView?) {
        sheetLayout = view
    }

    fun setStatusListener(listener: StatusListener?) {
        statusListener = listener
    }

    fun setToolbarListener(listener: ToolbarListener?) {
        toolbarListener = listener
    }

    fun setScrollTarget(target: ScrollTarget?) {
        scrollTarget = target
    }

    fun setAnchorListener(listener: MapFadableComponent?) {
        anchorListener = listener
    }

    fun setOffsetListener(listener: ItemCallbacks?) {
        offsetListener = listener
    }

    fun dispatchSlideOffset(offset: Float) {
        sheetLayout?.setSheetOffset(offset)
    }

    fun dispatchDisplayStatus(displayStatus: StatusListener.DisplayStatus) {
        statusListener?.onDisplayStatusChanged(displayStatus)
    }

    fun onTopChanged(top: Int, topConfig: PoiBottomSheetBehavior.PeekConfig) {
        if (top >= topConfig.minTop()) {
            statusListener?.onDisplayStatusChanged(StatusListener.DisplayStatus.HIDE)
            sheetLayout?.setSheetOffset(0F)

            // 0 at minTop, growing to 1 at maxTop and beyond
            val relativeOffset = if (top <= topConfig.maxTop()) {
                // With minTop 400, maxTop 800 and top 500 the fraction is 100 / 400 = 0.25. If
                // minTop equals maxTop and top equals both, the division is 0 / 0 and gives NaN.
                val stageDistance = abs(topConfig.minTop() - topConfig.maxTop())
                abs(topConfig.minTop()-top).toFloat()/stageDistance
            }else{
                1F
            }

            offsetListener?.setFraction(relativeOffset)
            anchorListener?.onFadeOffsetChanged(relativeOffset)
            // Height runs opposite to the fraction, so 0.25 gives 0.75.
            sheetLayout?.setSheetHeight(1F - relativeOffset)

            applyScrollAdjustment(topConfig, relativeOffset)
        } else {
            sheetLayout?.let {
                toolbarListener?.onToolbarBottomChanged(it.getToolbarBottom())
            }
        }
    }

    // Shifts the scroll target upwards in proportion to the remaining slide; no shift once fully slid.
    private fun applyScrollAdjustment(config: PoiBottomSheetBehavior.PeekConfig, slideOffset: Float) {
        scrollTarget?.let { scrollTarget ->
            val verticalShift = if (slideOffset == 1F) {
                0
            } else {
                val midHeight = scrollTarget.getHeight() / 2
                val topInset = scrollTarget.getTopInset()


                val b1 = config.minTop()
                val t1 = config.anchorTop()
                val theoryInset = t1 + abs(t1 - b1) / 2

                // With height 1000, inset 100, minTop 400 and anchorTop 200, theoryInset is 300
                // and maxOffset is |500 - 350| = 150. At slide 0.25 the shift is -112 after
                // truncation.
                val maxOffset = abs(midHeight - (theoryInset + topInset / 2))
                ((-1) * maxOffset * (1F - slideOffset)).toInt()
            }

            scrollTarget.scrollBy(0, verticalShift)
        }
    }
}
