/*
 * Info-dialog confirm handler that opens the AppConfig events URL in a web page. The URL is read
 * when the handler runs.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog
import app.config.AppConfig

internal class MapActivityLocationConfirmAction(
    private val activity: MapActivity,
) : (InfoDialog) -> Unit {
    override fun invoke(dialog: InfoDialog) {
        activity.openWebPage(AppConfig.getEventsUrl())
    }
}
