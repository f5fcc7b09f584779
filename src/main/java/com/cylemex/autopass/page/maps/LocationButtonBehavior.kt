/*
 * Lifts a CoordinatorLayout child so it floats above a fixed set of bottom sheet types.
 * layoutDependsOn makes CoordinatorLayout call onDependentViewChanged whenever one of those sheets
 * changes. That method then rescans all siblings and places the child 15 dp above the highest
 * sheet top.
 */
package com.cylemex.autopass.page.maps

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.permission.dpToPx

import com.cylemex.autopass.page.maps.benefit.BenefitBottomSheet
import com.cylemex.autopass.page.maps.explorer.ExplorerBottomSheet
import com.cylemex.autopass.page.maps.parking.ParkingBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.chain_store.ChainStoreBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.gas_station.GasStationBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ParkingLotBottomSheet
import com.cylemex.autopass.page.maps.special.AISearchResultBottomSheet
import com.cylemex.autopass.page.maps.special.MeltaLiaBottomSheet

import kotlin.math.min

class LocationButtonBehavior(
    context: Context,
    attr: AttributeSet,
) : CoordinatorLayout.Behavior<View>(context, attr) {

    /**
     * This type list must match the one in onDependentViewChanged. A sheet class added to only one
     * list is either never watched or never measured.
     */
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View,
    ): Boolean {
        return when (dependency) {
            is ExplorerBottomSheet,
            is ParkingBottomSheet,
            is BenefitBottomSheet,
            is MeltaLiaBottomSheet,
            is ParkingLotBottomSheet,
            is GasStationBottomSheet,
            is ChainStoreBottomSheet,
            is AISearchResultBottomSheet,
            -> true

            else -> false
        }
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View,
    ): Boolean {
        // This is the resting y, with the child's bottom 15 dp above the parent's bottom. For
        // example, parent height 2000, child height 100 and 15 dp as 45 px give 1855.
        val defaultYPosition = (parent.height - child.height - dpToPx(15)).toFloat()
        val visibleBottomSheetHeights = mutableListOf<Float>()

        // Every sheet sibling is measured, not only the dependency, because several sheets can be
        // laid out at once and the highest top must decide the position.
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).let {
                // The value parent.height minus it.y is how far a sheet's top sits above the
                // parent's bottom. A sheet at y 1400 gives 600, so the candidate position is 1855
                // minus 600, which is 1255.
                when (it) {
                    is ExplorerBottomSheet,
                    is ParkingBottomSheet,
                    is BenefitBottomSheet,
                    is MeltaLiaBottomSheet,
                    is ParkingLotBottomSheet,
                    is GasStationBottomSheet,
                    is ChainStoreBottomSheet,
                    is AISearchResultBottomSheet,
                    -> visibleBottomSheetHeights.add(parent.height - it.y)

                    else -> {}
                }
            }
        }

        // Keep the button above both the tallest bottom sheet and the dependency
        child.y = min(
            defaultYPosition - visibleBottomSheetHeights.max(),
            dependency.y - child.height - dpToPx(15),
        )
        // The child's y is already set above, and the return value is left to the base Behavior.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    companion object
}
