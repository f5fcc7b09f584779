/*
 * Reports analytics events for the location permission dialogs. Each click is recorded with an
 * action label taken from one of two enums. View events carry no properties, and click events send
 * a single action property.
 */
package analytics

class PermissionDialogEvents : BaseTracker() {
    /**
     * These are the choices on the initial permission grant dialog; each label is the text sent as
     * the action property.
     */
    enum class PermissionAction(val label: String) {
        GRANTED("允許"),
        DENIED("不允許")
    }

    /**
     * These are the choices on dialogs that send the user to system settings.
     */
    enum class SettingsAction(val label: String) {
        DIRECT("前往設定"),
        CANCEL("取消")
    }

    fun trackLocationPermissionView() {
        trackEvent("要求權限dialog-位置_pageview")
    }

    fun trackInitialPermissionView() {
        trackEvent("初始授權dialog-位置_pageview")
    }

    fun trackLocationPermissionClick(settingsAction: SettingsAction) {
        trackEventWithProperties(
            "要求權限dialog-位置_點擊",
            mapOf("動作" to settingsAction.label)
        )
    }

    fun trackInitialPermissionClick(permissionAction: PermissionAction) {
        trackEventWithProperties(
            "初始授權dialog-位置_點擊",
            mapOf("動作" to permissionAction.label)
        )
    }

    /**
     * This reuses SettingsAction for the mobile-data enable dialog, so its action values match
     * those of the location dialog.
     */
    fun trackLocationEnableClick(settingsAction: SettingsAction) {
        trackEventWithProperties(
            "要求啟用dialog-行動數據_點擊",
            mapOf("動作" to settingsAction.label))
    }
}
