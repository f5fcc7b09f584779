/*
 * Configures an action dialog with a title and two station-type options. The first option adds a
 * parking lot at the current camera position. The second calls onMapRefreshed, and cancel closes
 * the top POI sheet.
 */
package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog.DialogConfig

internal class MapActivityStationTypeMenu(
    private val activity: MapActivity,
) : (DialogConfig) -> Unit {
    override fun invoke(builder: DialogConfig) {
        builder.title = "選擇站點類型"

        builder.firstOptionText = "新增停車場"
        // Each listener is a new instance holding this activity, so values such as the camera
        // position are read only when an option is tapped.
        builder.action1Listener = MapActivityMapAdapterSelector(activity)

        builder.action2Text = "新增其他站點"
        builder.action2Listener = MapActivityOtherStationHandler(activity)

        builder.onCancel = MapActivityMenuCloseAction(activity)
    }
}
