/*
 * Maps gas station JSON models to domain models: toGasStation calls toGasStationDetail for the
 * optional detail, which calls toPriceInfo, which calls toGasType per grade, while receipt info
 * goes through a null-tolerant extension.
 */
package api.poi

import com.cylemex.autopass.domain.model.PossibleOrderReceiptInfo
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.GasStationDetail
import com.cylemex.autopass.domain.model.poi.GasType

fun ApiGasStation.toGasStation(): GasStation = GasStation(
    id = id,
    name = name,
    cooperationState = cooperationState,
    lat = lat,
    lng = lng,
    supplier = supplier,
    collectionIds = collectionIds,
    isSupportSelfService = isSupportSelfService,
    isSupportMochiPass = supportRefuelingServices.contains("mochipass"),
    isSupportNorraRio = supportRefuelingServices.contains("barcode"),
    isSupportMochiPay = supportRefuelingServices.contains("mochipay"),
    isSupportChainStoreSelfRefuelingPayments = isSupportChainStoreSelfRefuelingPayments,
    isSupportChainStoreRefuelingPayments = isSupportChainStoreRefuelingPayments,
    detail = detail?.toGasStationDetail(),
    possibleOrderReceiptInfo = possibleOrderReceiptInfos.toPossibleOrderReceiptInfo()
)

fun ApiGasStationDetail.toGasStationDetail(): GasStationDetail = GasStationDetail(
    priceInfo = gasPricing.toPriceInfo(),
    address = address,
    openingTime = openingTime?.toOpeningTime(),
    streetView = streetView?.toStreetView(),
    telephone = telephone,
    machiReview = machiReview?.toMachiReview()
)

fun ApiGasStationDetail.GasPricing.toPriceInfo() = GasStationDetail.PriceInfo(
    gas92 = gas92.toGasType(),
    gas95 = gas95.toGasType(),
    gas98 = gas98.toGasType(),
    diesel = diesel.toGasType()
)

fun ApiGasPrice.toGasType() = GasType(
    price = price,
    enabled = enable
)

fun ApiPossibleOrderReceiptInfo?.toPossibleOrderReceiptInfo() = PossibleOrderReceiptInfo(
    refueling = this?.refueling?.toOrderReceiptInfo()
)
