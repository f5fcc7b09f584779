package app.vehicle

import app.base.BaseView

/**
 * Screen for changing a plate's vehicle type and energy source.
 */
interface ModifyVehicleView : BaseView {
    fun onModifySuccess()
}
