package push

/** Posted on the event bus when the push token should be fetched again. */
object RefreshPushTokenEvent
