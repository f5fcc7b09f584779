package link

/**
 * The launcher shortcuts' links into the app (BaseActivity.updateShortcuts); DeepLinkParser reads
 * each host back as its action: barcode payment, street-parking payment, the gas-station map with no
 * collection picked (the supported stations, collection `gas_station_all`) and the parking map.
 */
object DeepLink {
    private const val SCHEME = "autopass://"

    const val openNorraRio = "${SCHEME}barcode_payment"
    const val openLorriNiaPayment = "${SCHEME}street_parking_payment"
    const val openGasStationAll = "${SCHEME}open_gas_station_map"
    const val openParkingLotAll = "${SCHEME}open_map"
}
