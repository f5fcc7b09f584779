/*
 * Lists user setting screen states: idle, processing, completed, dismissed, and two states holding
 * an on/off flag for analytics debugging and screen capture.
 */
package com.cylemex.autopass.page.user_setting

//sealed class的所有子類別都在同一個檔案內定義。這麼做可以讓 when 表達式在處理所有 sealed class 的子類型時變得更安全、更乾淨。
sealed class UserSettingState {
    object Idle : UserSettingState()
    object Processing : UserSettingState()
    object Completed : UserSettingState()

    data class AnalyticsRecordDebugger(val enabled: Boolean) : UserSettingState()
    data class SetupScreenCapture(val enabled: Boolean) : UserSettingState()

    object Dismissed : UserSettingState()
}
