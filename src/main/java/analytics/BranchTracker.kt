/*
 * Logs a click on a referring link, sending the link as url.
 */
package analytics

class BranchTracker : BaseTracker() {

    fun trackBranchLinkClick(referringLink: String) {
        trackEventWithProperties("branch-連結_點擊",  mapOf(
            "url" to referringLink
        )
        )
    }
}
