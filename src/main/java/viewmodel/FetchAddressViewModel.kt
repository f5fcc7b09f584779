/*
 * Each screen event calls one MapTracker method and does no other work. The tracker is looked up
 * through coordinator.mapTracker() on every access, so all calls go to that coordinator's one
 * shared MapTracker.
 */
package viewmodel

import app.base.BaseView
import app.base.MapActionPresenter
import com.cylemex.autopass.domain.model.map.Position

/** Reporting a new parking lot's place (map pin, address, optional photo): what the user does, for analytics. */
class FetchAddressViewModel(view: BaseView) : MapActionPresenter(view) {

    private val tracker get() = coordinator.mapTracker()

    fun onPageOpened() = tracker.viewAddParkingMapTagPageview()

    fun onBackClicked() = tracker.leaveAddParkingMapTagPage()

    fun onCompleteClicked(address: CharSequence, position: Position) =
        tracker.completeAddParkingMapTag(address.toString(), position.lat, position.lng)

    fun onDialogButtonClicked(option: String) = tracker.clickAddParkingPhotoDialog(option)

    fun onOpenCamera() = tracker.viewAddParkingPhotoPageview()

    fun onPhotoCanceled() = tracker.leaveAddParkingPhotoPage()

    fun onPhotoReportSent() = tracker.completeAddParkingPhoto()
}
