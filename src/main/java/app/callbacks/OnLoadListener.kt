/*
 * Single-method callback interface; onLoaded takes no arguments and returns nothing.
 */
package app.callbacks

interface OnLoadListener {

    fun onLoaded()

}
