/*
 * Shows a fixed message telling the user to update the app from Google Play. The app icon is its
 * header action, and the screen has no other actions.
 */
package app.carparking

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template

class UpdateRequiredScreen(carContext: CarContext) : Screen(carContext) {
    override fun onGetTemplate(): Template {
        return MessageTemplate
            .Builder("行路通 APP 已更新，請至 Google Play 更新至最新版本。")
            .setHeaderAction(Action.APP_ICON)
            .build()
    }
}
