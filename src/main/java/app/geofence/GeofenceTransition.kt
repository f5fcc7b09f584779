/*
 * Transition kinds parsed from geofence events; UNKNOWN covers any other code.
 */
package app.geofence

internal enum class GeofenceTransition {
    ENTER,
    EXIT,
    DWELL,
    UNKNOWN
}
