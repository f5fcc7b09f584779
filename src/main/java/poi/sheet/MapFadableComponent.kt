package poi.sheet

/**
 * The map's own controls, faded out as a POI card rises over them (0 = card anchored, hidden
 * controls; 1 = card collapsed, controls fully shown).
 */
interface MapFadableComponent {
    fun onFadeOffsetChanged(offset: Float)
}
