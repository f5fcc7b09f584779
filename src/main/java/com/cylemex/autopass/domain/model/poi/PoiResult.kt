/*
 * Groups fetched POIs by kind and flattens them into one list.
 */
package com.cylemex.autopass.domain.model.poi

class PoiResult(
    val parkingLots: List<ParkingLot>,
    val gasStations: List<GasStation>,
    val chainStores: List<ChainStore>
) {
    /**
     * Keeps the order parking lots, gas stations, then chain stores, and returns a new read-only
     * list.
     */
    fun pois(): List<Poi> {
        val pois = parkingLots.toMutableList<Poi>()
        pois.addAll(gasStations)
        pois.addAll(chainStores)
        return pois.toList()
    }
}
