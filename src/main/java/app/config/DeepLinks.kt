package app.config

/** Links into the app that DeepLinkParser reads back: the host names the action. */
object DeepLinks {
    private const val SCHEME = "autopass://"

    fun buildParkingLotCardLink(id: String): String = "${SCHEME}open_parkinglot_card?id=$id&expanded=true"

    fun buildGasStationCardLink(id: String, lat: String, lng: String): String =
        "${SCHEME}open_gas_station_card?id=$id&lat=$lat&lng=$lng&expanded=true"

    fun buildCreditCardCategoryBenefitMapLink(categoryId: String): String =
        "${SCHEME}open_credit_card_category_benefit_map?credit_card_category_id=$categoryId"
}
