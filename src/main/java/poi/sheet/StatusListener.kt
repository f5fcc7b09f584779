/*
 * Takes SHOW or HIDE, and the controller sends HIDE itself once top reaches minTop.
 */
package poi.sheet

interface StatusListener {

    enum class DisplayStatus { SHOW, HIDE }

    fun onDisplayStatusChanged(displayStatus: DisplayStatus)
}
