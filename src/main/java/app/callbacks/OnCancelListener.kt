/*
 * Callback interface with one method that takes no arguments.
 */
package app.callbacks

interface OnCancelListener {

    fun onCancel()

}
