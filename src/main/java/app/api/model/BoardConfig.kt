/*
 * Holds lists of ApiBoard entries that Gson fills by reflection, each from the JSON key named in
 * its SerializedName annotation. Every field is lateinit, so reading a property whose key was
 * absent or null throws UninitializedPropertyAccessException rather than returning an empty list.
 * Public properties are read-only from outside, and the private ones have no accessor here.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import app.api.ApiBoard

class BoardConfig {
    @SerializedName("map_poi_card")
    private lateinit var mapPoiCard: List<Any>

    @SerializedName("manage_credit_card_content_ad")
    lateinit var manageCreditCardContentAd: List<ApiBoard>
        /**
         * The private setter leaves writes to Gson's reflection, so callers can only read the
         * parsed list.
         */
        private set

    /**
     * The annotation key alone decides which JSON field lands here, so renaming a property does
     * not change parsing.
     */
    @SerializedName("map_carousel_board")
    lateinit var garroTiaBoard: List<ApiBoard>
        private set

    @SerializedName("special_map_banner")
    lateinit var specialMapBanner: List<ApiBoard>
        private set

    @SerializedName("dashboard_board")
    lateinit var dashboardBoard: List<ApiBoard>
        private set

    @SerializedName("mochi_coin_record_empty_board")
    private lateinit var galviLorRecordEmptyBoard: List<ApiBoard>

    @SerializedName("mochi_coin_record_board")
    lateinit var galviLorRecordBoard: List<ApiBoard>
        private set

    @SerializedName("barcode_payment_hint_board")
    lateinit var norraRioHintBoard: List<ApiBoard>
        private set

    @SerializedName("manage_plate_number_moto_tip_board")
    lateinit var managePlateNumberMotoTipBoard: List<ApiBoard>
        private set

    @SerializedName("street_parking_bill_city_board")
    lateinit var lorriNiaBillCityBoard: List<ApiBoard>
        private set

    @SerializedName("receipt_setting_hint_main")
    private lateinit var receiptSettingHintMain: List<ApiBoard>

    @SerializedName("receipt_setting_hint")
    private lateinit var receiptSettingHint: List<ApiBoard>

    @SerializedName("release_note")
    lateinit var releaseNote: List<ApiBoard>
        private set

    @SerializedName("sidebar_list")
    lateinit var sidebarList: List<ApiBoard>
        private set

    @SerializedName("search_street_parking_tutorial_board")
    private lateinit var searchLorriNiaTutorialBoard: List<ApiBoard>

    @SerializedName("auto_pay_street_parking_board")
    lateinit var autoPayLorriNiaBoard: List<ApiBoard>
        private set

    @SerializedName("search_street_parking_board")
    lateinit var searchLorriNiaBoard: List<ApiBoard>
        private set

    companion object
}
