/*
 * Reports one fixed event when writing the access-token cookie fails.
 */
package analytics

class AccessTokenCookieTracker : BaseTracker() {

    fun trackAccessTokenCookieWriteFailed() {
        trackEvent(eventName = "in_app_webview-寫入_access_token_Cookie_失敗")
    }
}
