/*
 * Says whether a POI name is shown, and carries the text only when it is.
 */
package app.poi.detail

sealed class PoiNameState {
    data class ShowName(val name: String) : PoiNameState()

    object Hidden : PoiNameState()
}
