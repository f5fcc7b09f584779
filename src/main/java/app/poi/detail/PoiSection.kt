/*
 * Names two parts of the POI detail UI: the header and a bottom circle button.
 */
package app.poi.detail

enum class PoiSection {
    HEADER, BOTTOM_CIRCLE_BUTTON
}
