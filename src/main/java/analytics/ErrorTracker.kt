/*
 * Reports a caught exception as an event named by the caller's message.
 */
package analytics

class ErrorTracker : BaseTracker() {
    fun trackError(
        message: String,
        exception: Exception,
    ) {
        // Falls back to toString() when localizedMessage is null.
        val params = mapOf("error" to (exception.localizedMessage ?: exception.toString()))
        trackEventWithProperties(message, params)
    }
}
