/*
 * Single-method callback interface; onRefresh takes no arguments and returns nothing.
 */
package app.callbacks

interface OnRefreshListener {

    fun onRefresh()

}
