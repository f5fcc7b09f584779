/*
 * Reports URL scheme opens, sending the scheme under the source key, and has a separate event for
 * opens while not logged in.
 */
package analytics

class UrlSchemeTracker : BaseTracker() {
    fun trackUrlSchemeClick(scheme: String) {
        val params =
            mapOf(
                "source" to scheme,
            )
        trackEventWithProperties("urlScheme_點擊", params)
    }

    fun trackUrlSchemeNotLoggedIn(scheme: String) {
        val params =
            mapOf(
                "source" to scheme,
            )
        trackEventWithProperties("urlScheme_未登入", params)
    }
}
