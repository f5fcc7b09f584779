/*
 * Holds app-wide configuration read from JSON in a single object. It carries policy and event
 * URLs, feature flags, per-city billing option lists for search, scan and auto-pay, the boards,
 * order transaction types, supported payment methods and vehicle types grouped by energy source.
 * Only the nested API types need later mapping, because poiSupportPaymentMethods already uses the
 * domain SupportPaymentMethod type.
 */
package app.api

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.SupportPaymentMethod

/**
 * Several property names differ from their JSON keys. For example, termsOfServiceUrl reads
 * term_of_service_url and isPaymentTokenEnableLinePay reads payment_token_enable_line_pay. To
 * trace a server field, search for the key string, not the property name. The three billing city
 * lists share the ApiBillingOption type, but each is read from its own key.
 */
class ApiConfig (
    @SerializedName("version_limits")
    val versionLimits: String,
    @SerializedName("our_story_url")
    val ourStoryUrl: String,
    @SerializedName("privacy_url")
    val privacyUrl: String,
    @SerializedName("term_of_service_url")
    val termsOfServiceUrl: String,
    @SerializedName("pay_taipei_cardless_parking_terms_url")
    val payTaipeiCardlessParkingTermsUrl: String,
    @SerializedName("event_promotion_url")
    val eventPromotionUrl: String,
    @SerializedName("event_gas_station_partner_url")
    val eventGasStationPartnerUrl: String,
    @SerializedName("event_refueling_promotion_url")
    val eventRefuelingPromotionUrl: String,
    @SerializedName("event_parkinglot_partner_url")
    val eventParkinglotPartnerUrl: String,
    @SerializedName("event_parkinglot_promotion_url")
    val eventParkinglotPromotionUrl: String,
    @SerializedName("event_on_street_parking_partner_url")
    val eventOnLorriNiaPartnerUrl: String,
    @SerializedName("search_street_parking_bills_cities")
    val searchLorriNiaBillsCities: List<ApiBillingOption>,
    @SerializedName("scan_street_parking_bills_cities")
    val scanLorriNiaBillsCities: List<ApiBillingOption>,
    @SerializedName("auto_pay_street_parking_bills_cities")
    val autoPayLorriNiaBillsCities: List<ApiBillingOption>,
    @SerializedName("enable_on_street_parking_bills")
    val isEnableOnLorriNiaBills: Boolean,
    @SerializedName("boards")
    val boards: ApiBoards,
    @SerializedName("is_receipt_enabled")
    val isReceiptEnabled: Boolean,
    @SerializedName("is_support_moto_refueling")
    val isSupportMotoRefueling: Boolean,
    @SerializedName("is_line_pay_enabled")
    val isLinePayEnabled: Boolean,
    @SerializedName("order_transaction_types")
    val orderTransactionTypes: List<ApiKeyName>,
    @SerializedName("event_vehicle_maintenance_partner_url")
    val eventVehicleMaintenancePartnerUrl: String,
    @SerializedName("event_vehicle_maintenance_stores_url")
    val eventVehicleMaintenanceStoresUrl: String,
    @SerializedName("event_gas_stations_url")
    val eventGasStationsUrl: String,
    @SerializedName("event_parkinglots_url")
    val eventParkinglotsUrl: String,
    @SerializedName("poi_support_payment_methods")
    val poiSupportPaymentMethods: List<SupportPaymentMethod>,
    @SerializedName("payment_token_enable_line_pay")
    val isPaymentTokenEnableLinePay: Boolean,
    @SerializedName("vehicle_types_group_by_energy_source")
    val vehicleTypesGroupByEnergySource: List<ApiEnergySource>
)
