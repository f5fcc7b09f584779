/*
 * Callback interface with one argument-free method that returns nothing.
 */
package app.callbacks

interface OnCompleteListener {

    fun onComplete()

}
