/*
 * Sends crash and backgrounding events via inherited BaseTracker calls.
 */
package analytics

class AppLifecycleTracker : BaseTracker() {

    fun trackAppCrash(throwable: Throwable) {
        // Null throwable messages become an empty cause.
        trackEventWithProperties(
            "APP_閃退",
            mapOf(
                "cause" to throwable.message.orEmpty()
            )
        )
    }

    fun trackAppBackgroundExecution() {
        trackEvent("APP_切換背景執行")
    }
}
