package event

/**
 * Posted (sticky) on the event bus when the session must end: the screen in front confirms and
 * sends the user to log in.
 */
object ForceLogoutEvent
