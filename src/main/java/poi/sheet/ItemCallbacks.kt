package poi.sheet

/**
 * Told how far the card has moved between its anchored (0) and collapsed (1) positions.
 */
interface ItemCallbacks {
    fun setFraction(fraction: Float)
}
