package app.permission

import com.amplitude.api.AmplitudeClient as AnalyticsTracker

/**
 * 根據布林旗標套用設定。
 * <p>
 * 旗標為 true 時啟用並將狀態設為 3；為 false 時僅停用。
 */
fun AnalyticsTracker.applyFlag(flag: Boolean) = apply {
    // Only the true branch sets state 3; false disables and leaves the state as it was.
    if (flag) {
        enableLogging(true)
        setLogLevel(3)
    } else {
        enableLogging(false)
    }
}
