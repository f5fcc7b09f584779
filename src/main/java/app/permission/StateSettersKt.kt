package app.permission

import app.analytics.AnalyticsTracker

/**
 * 根據布林旗標套用設定。
 * <p>
 * 旗標為 true 時啟用並將狀態設為 3；為 false 時僅停用。
 */
fun AnalyticsTracker.applyFlag(flag: Boolean) = apply {
    // Only the true branch sets state 3; false disables and leaves the state as it was.
    if (flag) {
        setEnabled(true)
        setState(3)
    } else {
        setEnabled(false)
    }
}
