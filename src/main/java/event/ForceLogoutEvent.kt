package event

/**
 * Posted (sticky) when the backend refuses to renew the session: the screen on top tells the user to
 * sign in again.
 */
object ForceLogoutEvent
