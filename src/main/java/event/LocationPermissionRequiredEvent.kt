package event

/**
 * Posted sticky on EventBus by the car's permission screen; the phone's BaseActivity then asks for
 * the location permission and broadcasts the answer.
 */
object LocationPermissionRequiredEvent
