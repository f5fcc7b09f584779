/*
 * Draw callback that also accepts the DrawParams to draw with.
 */
package ui.draw

interface DrawParamsNode : DrawCallback {

    fun attachParams(params: DrawParams)
}
