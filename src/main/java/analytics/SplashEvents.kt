/*
 * Reports the splash screen duration as the Float's text plus 秒, so 1.5 is sent as "1.5秒".
 */
package analytics

class SplashEvents : BaseTracker() {
    fun trackSplashDuration(duration: Float) {
        trackEventWithProperties(
            "splash_pageview",
            mapOf("畫面停留時間" to "${duration}秒")
        )
    }
}
