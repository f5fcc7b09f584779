/*
 * Stops the explore bottom sheet's carousel when run; it does not dismiss the dialog.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog

class CancelCarouselAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    override fun invoke(it: InfoDialog) {
        activity.binding.exploreBottomSheet.stopCarousel()
    }
}
