/*
 * Groups into one immutable value a version limit, many page URLs, feature switches, and lists of
 * cities, transaction types, payment methods and vehicle groups.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

/**
 * Implementing Serializable lets the whole object go through Java serialization, which succeeds
 * only if each list's element type is serializable too. Only isLinePayEnabled has a default
 * (false), so a caller that leaves it out must pass every later parameter by name.
 */
data class Bootstrap(
    val versionLimit: String,
    val storyUrl: String,
    val privacyUrl: String,
    val termOfServiceUrl: String,
    val taipeiPublicParkingTermOfServiceUrl: String,
    val eventPromotionUrl: String,
    val eventGasStationPartnerUrl: String,
    val eventRefuelingPromotionUrl: String,
    val eventOnLorriNiaPartnerUrl: String,
    val enableLorriNiaBills: Boolean,
    val isReceiptEnabled: Boolean,
    val isSupportMotorRefueling: Boolean,
    val isLinePayEnabled: Boolean = false,
    val refuelingPromotion: String,
    val eventParkinglotPartnerUrl: String,
    val eventParkinglotPromotionUrl: String,
    val searchLorriNiaBillsCities: List<LorriNiaBillsCity>,
    val scanLorriNiaBillsCities: List<LorriNiaBillsCity>,
    val autoPayLorriNiaBillsCities: List<LorriNiaBillsCity>,
    val orderTransactionTypes: List<OrderTransactionType>,
    val eventVehicleMaintenancePartnerUrl: String,
    val eventVehicleMaintenanceStoresUrl: String,
    val eventGasStationsUrl: String,
    val eventParkinglotsUrl: String,
    val poiSupportPaymentMethods: List<SupportPaymentMethod>,
    val isNorraRioSupportLinePay: Boolean,
    val vehicleTypesGroupByEnergySource: List<EnergySourceGroup>
) : Serializable
