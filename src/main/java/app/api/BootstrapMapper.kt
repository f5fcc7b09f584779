/*
 * Maps the parsed app configuration into the domain Bootstrap. Most URLs and flags pass through
 * under renamed parameters, such as isPaymentTokenEnableLinePay becoming isNorraRioSupportLinePay.
 * The search, scan and auto-pay city lists each go through toLorriNiaBillsCity, and order
 * transaction types go through toOrderTransactionType. The refueling promotion descriptions are
 * deduplicated in first-seen order, because toSet keeps insertion order, and then joined. For
 * example, boards reading "A", "A" and "B" yield "A\nB", and no boards yield an empty string.
 * Energy-source groups are rebuilt from each vehicle type's key and name, keeping list order.
 */
package app.api

import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.OrderTransactionType
import com.cylemex.autopass.domain.model.LorriNiaBillsCity
import com.cylemex.autopass.domain.model.VehicleType

/** [ApiConfig] → domain [Bootstrap]. */
fun ApiConfig.toBootstrap(): Bootstrap = Bootstrap(
    versionLimit = versionLimits,
    storyUrl = ourStoryUrl,
    privacyUrl = privacyUrl,
    termOfServiceUrl = termsOfServiceUrl,
    taipeiPublicParkingTermOfServiceUrl = payTaipeiCardlessParkingTermsUrl,
    eventPromotionUrl = eventPromotionUrl,
    eventGasStationPartnerUrl = eventGasStationPartnerUrl,
    eventParkinglotPromotionUrl = eventParkinglotPromotionUrl,
    eventOnLorriNiaPartnerUrl = eventOnLorriNiaPartnerUrl,
    enableLorriNiaBills = isEnableOnLorriNiaBills,
    isReceiptEnabled = isReceiptEnabled,
    isSupportMotorRefueling = isSupportMotoRefueling,
    isLinePayEnabled = isLinePayEnabled,
    // The board texts, without duplicates, joined into one newline-separated string.
    refuelingPromotion = boards.refuelingPromotionInfos.map { it.description }.toSet().joinToString("\n"),
    eventParkinglotPartnerUrl = eventParkinglotPartnerUrl,
    eventRefuelingPromotionUrl = eventRefuelingPromotionUrl,
    searchLorriNiaBillsCities = searchLorriNiaBillsCities.map { it.toLorriNiaBillsCity() },
    scanLorriNiaBillsCities = scanLorriNiaBillsCities.map { it.toLorriNiaBillsCity() },
    autoPayLorriNiaBillsCities = autoPayLorriNiaBillsCities.map { it.toLorriNiaBillsCity() },
    orderTransactionTypes = orderTransactionTypes.map { it.toOrderTransactionType() },
    eventVehicleMaintenancePartnerUrl = eventVehicleMaintenancePartnerUrl,
    eventVehicleMaintenanceStoresUrl = eventVehicleMaintenanceStoresUrl,
    eventGasStationsUrl = eventGasStationsUrl,
    eventParkinglotsUrl = eventParkinglotsUrl,
    poiSupportPaymentMethods = poiSupportPaymentMethods,
    isNorraRioSupportLinePay = isPaymentTokenEnableLinePay,
    vehicleTypesGroupByEnergySource = vehicleTypesGroupByEnergySource.map { group ->
        EnergySourceGroup(
            energySourceKey = group.groupKey,
            energySourceName = group.groupName,
            vehicleTypes = group.vehicleTypes.map { VehicleType(it.typeKey, it.typeName) },
        )
    },
)

/**
 * Keeps the key and takes the name from displayName; it is applied to every element of
 * orderTransactionTypes in the mapping above.
 */
fun ApiKeyName.toOrderTransactionType() = OrderTransactionType(key = key, name = displayName)

/**
 * A billing option becomes a city entry; payInFull is carried over as payInAll, with id, name
 * and source unchanged.
 */
fun ApiBillingOption.toLorriNiaBillsCity() = LorriNiaBillsCity(
    id = id,
    name = name,
    payInAll = payInFull,
    source = source,
)
