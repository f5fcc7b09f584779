/*
 * Station list origins; PoiListScreen picks each one's page-view label from it.
 */
package app.car.poi

enum class PoiSource {
    NearBy, CPC, FPC
}
