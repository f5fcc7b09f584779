package app.map.pin

import app.map.data.HeaderStatus

/**
 * id selects the matching PoiCollection, and NONE headerStatus hides the header.
 */
interface HeaderPin : PinLabeled {
    val headerStatus: HeaderStatus
    val id: String
}
