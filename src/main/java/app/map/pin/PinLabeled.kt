/*
 * The single text each pin type shows as its name.
 */
package app.map.pin

interface PinLabeled {
    val label: String
}
