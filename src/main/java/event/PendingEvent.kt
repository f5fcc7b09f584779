package event

/** One entry of the event log (what `Logger.get(tag).log(message)` recorded), waiting for upload. */
data class PendingEvent(val tag: String, val message: String, val loggedAt: Long)
