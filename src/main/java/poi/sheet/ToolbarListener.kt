/*
 * Gets the sheet's toolbar bottom whenever the controller sees top less than minTop.
 */
package poi.sheet

interface ToolbarListener {

    fun onToolbarBottomChanged(bottom: Int)
}
