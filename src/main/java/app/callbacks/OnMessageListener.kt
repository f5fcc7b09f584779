/*
 * Callback interface whose only method receives one String message.
 */
package app.callbacks

interface OnMessageListener {

    fun onMessage(msg: String)

}
