/*
 * View fed by ParkingRegisterPresenter with register items and deletion results.
 */
package app.plate.binding

import app.base.ActionView
import app.carplate.CarPlateDisplayItem

interface ParkingRegisterView : ActionView {
    fun showRegisterList(items: List<CarPlateDisplayItem>)
    fun showDeleteSuccess(plateNumber:String)
    fun showAllDeleted()
}
