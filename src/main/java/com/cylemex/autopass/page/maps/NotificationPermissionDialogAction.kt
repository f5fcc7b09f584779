/*
 * Asks for notification permission with a runtime request on Android 13 and later, and otherwise
 * opens the notification settings screen.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog
import android.os.Build
import app.core.PermissionPolicy
import app.permission.openNotificationSettings

class NotificationPermissionDialogAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    override fun invoke(dialog: InfoDialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The result callback receives request code 2 for this request.
            activity.requestPermissions(
                PermissionPolicy.notificationPermissions,
                2
            )
        } else {
            // Android 13(API 33) 미만에서는 알림 런타임 권한이 없으므로
            // 설정 화면으로 직접 이동
            activity.openNotificationSettings()
        }
        // Runs without waiting for the user's answer.
        activity.viewState.showNextStartupPopup()
        dialog.dismiss()
    }
}
