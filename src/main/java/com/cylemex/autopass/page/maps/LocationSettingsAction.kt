package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog
import android.content.Intent
import android.provider.Settings

// 시스템 위치 설정 화면으로 이동한다
class LocationSettingsAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    override fun invoke(it: InfoDialog) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity.startActivity(intent)
        // startActivity returns at once, so onPermissionSettingsOpened runs before the user comes back from
        // settings.
        activity.viewState.onPermissionSettingsOpened()
    }
}
