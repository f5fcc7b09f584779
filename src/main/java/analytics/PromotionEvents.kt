/*
 * Reports interactions with the parking-discount map and with the special-mode map of gas
 * stations, parking lots and collections through BaseTracker's trackEventWithProperties. Each
 * method fixes one event name and copies its arguments into a String-to-String property map,
 * turning non-string inputs into text first.
 */
package analytics

import com.cylemex.autopass.domain.model.poi.GasStationPaymentMethod

class PromotionEvents : BaseTracker() {
    /**
     * The four bank card methods send the same bank and card-category pair and differ only in
     * event name.
     */
    fun trackBankCardMapOpen(bankName: String, creditCardCategoryName: String) {
        trackEventWithProperties(
            "停車優惠地圖-停車優惠卡片_展開",
            mapOf(
                "銀行" to bankName,
                "信用卡" to creditCardCategoryName
            )
        )
    }

    fun trackBankCardMapReport(bankName: String, creditCardCategoryName: String) {
        trackEventWithProperties(
            "停車優惠地圖-停車優惠卡片-回報_點擊",
            mapOf(
                "銀行" to bankName,
                "信用卡" to creditCardCategoryName
            )
        )
    }

    fun trackBankCardMapShare(bankName: String, creditCardCategoryName: String) {
        trackEventWithProperties(
            "停車優惠地圖-停車優惠卡片-分享_點擊",
            mapOf(
                "銀行" to bankName,
                "信用卡" to creditCardCategoryName
            )
        )
    }

    fun trackBankCardMapPageView(bankName: String, creditCardCategoryName: String) {
        trackEventWithProperties(
            "停車優惠地圖_pageview",
            mapOf(
                "銀行" to bankName,
                "信用卡" to creditCardCategoryName
            )
        )
    }

    fun trackGasStationTap(
        id: String,
        sku: String,
        openingTime: String,
        cooperationState: String,
        gasStationName: String,
        gasStationPaymentMethod: GasStationPaymentMethod
    ) {
        // cooperation_state carries the caller's string, while 合作狀態 comes from
        // paymentMethodLabel() on the payment method; both keys are sent.
        trackEventWithProperties(
            "特殊模式-加油站_點擊",
            mapOf(
                "id" to id,
                "sku" to sku,
                "營業狀態" to openingTime,
                "cooperation_state" to cooperationState,
                "加油站名稱" to gasStationName,
                "合作狀態" to gasStationPaymentMethod.paymentMethodLabel()
            )
        )
    }

    fun trackParkingLotTap(
        parkingLotId: String,
        price: String,
        spaceStatus: String,
        currentLot: String,
        openingStatus: String,
        isParking: Boolean,
        isMajiPay: Boolean,
        cooperationState: String,
        vendor: String?
    ) {
        // Booleans become "true" or "false", and a null vendor becomes the literal text "null", so
        // every property value is a non-null String.
        trackEventWithProperties(
            "特殊模式-停車場_點擊",
            mapOf(
                "id" to parkingLotId,
                "目前單價" to price,
                "滿位狀態" to spaceStatus,
                "即時車位" to currentLot,
                "營業狀態" to openingStatus,
                "停車中" to isParking.toString(),
                "麻吉付" to isMajiPay.toString(),
                "cooperation_state" to cooperationState,
                "業者" to (vendor ?: "null")
            )
        )
    }

    /**
     * The ids and coordinates are sent unchanged, so any joining or number formatting is left to
     * the caller.
     */
    fun trackCollectionPageView(collectionIds: String, lat: String, lng: String) {
        trackEventWithProperties(
            "特殊模式_pageview",
            mapOf(
                "collection_id" to collectionIds,
                "lat" to lat,
                "lng" to lng
            )
        )
    }

    companion object
}
