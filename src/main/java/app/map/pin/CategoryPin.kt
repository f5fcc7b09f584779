/*
 * Adds a category key and header flag to a pin's label.
 */
package app.map.pin

interface CategoryPin: PinLabeled {
    val category: String
    val showHeader: Boolean
}
