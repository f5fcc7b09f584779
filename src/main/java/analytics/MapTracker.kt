/*
 * MapTracker turns user actions on the map screen into analytics events. Each method builds an
 * event name and, where needed, a map of parameters, then passes them to trackEvent,
 * trackEventWithProperties, trackEventSecondary or trackEventSecondaryWithProperties, which are
 * inherited from BaseTracker. The class keeps no state of its own. The only shared values it reads
 * are paymentSettingState and paymentServiceLabel from the base class, and it reads them at call
 * time. Booleans and Doubles become text through toString before they go into a parameter map.
 * Several event names are assembled from ExitButtonType.eventLabel. Nothing here enforces an order
 * of calls: each method stands alone and sends at most the events it builds.
 */
package analytics

import app.api.FetchState
import app.map.ExitButtonType
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.GasStationPaymentMethod
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi

/**
 * 地圖分析追蹤類別，負責追蹤地圖與停車場/加油站相關的使用者行為。
 * 包含：地圖瀏覽、POI 點擊、停車場互動、加油站互動、停車中流程、地圖探索、分享等。
 */
class MapTracker : BaseTracker() {

    /**
     * The "freeze" key carries isFollowingMode as "true" or "false". The "state" key is read from
     * paymentSettingState when the call is made, so two page views can report different states
     * without any change here.
     */
    fun viewMapHomePageview(isFollowingMode: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801_pageview",
            params = mapOf(
                "freeze" to isFollowingMode.toString(),
                "state" to paymentSettingState.eventValue,
            ),
        )
    }

    /**
     * This tap event belongs with viewMapTutorialImagePageview and closeMapTutorialImage further
     * down. All three send no parameters, so the events cannot be told apart by tutorial content.
     */
    fun clickMapTutorialImage() {
        trackEvent("\u5730\u5716\u5354\u52a9\u5361\u7247_\u5730\u5716\u5716\u793a\u6559\u5b78_\u9ede\u64ca")
    }

    fun viewMapTutorialImagePageview() {
        trackEvent("\u5730\u5716\u5716\u793a\u6559\u5b78_pageview")
    }

    /**
     * One call records the tap twice: once in the primary stream under the escaped name, and once
     * in the secondary stream under an ASCII name with a double underscore. Removing either line
     * drops the event from that stream only.
     */
    fun clickMapSearch() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u641c\u5c0b_\u9ede\u64ca")
        trackEventSecondary("map_search__click")
    }

    fun clickMapPoi(poi: Poi) {
        // Any Poi that is neither a ParkingLot nor a GasStation sends no event at all. Only the
        // secondary tracker receives this event.
        when (poi) {
            is ParkingLot -> trackEventSecondaryWithProperties(
                eventName = "map_poi__click",
                params = mapOf("type" to "parking_lot"),
            )
            is GasStation -> trackEventSecondaryWithProperties(
                eventName = "map_poi__click",
                params = mapOf("type" to "gas_station"),
            )
            else -> Unit
        }
    }

    /**
     * Coordinates go through Double.toString, so 25.0478 is sent as "25.0478". A magnitude below
     * 0.001, such as 0.0001, is sent in scientific form as "1.0E-4".
     */
    fun clickMapLocate(lat: Double, lng: Double) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u5b9a\u4f4d_\u9ede\u64ca",
            params = mapOf(
                "lat" to lat.toString(),
                "lng" to lng.toString(),
            ),
        )
    }

    /**
     * This event uses the same lat/lng key names and Double.toString formatting as clickMapLocate,
     * so the two can be compared by position.
     */
    fun showNoParkingLotInfoTip(lat: Double, lng: Double) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u7121\u505c\u8eca\u5834\u8cc7\u8a0a_\u63d0\u793a",
            params = mapOf(
                "lat" to lat.toString(),
                "lng" to lng.toString(),
            ),
        )
    }

    /**
     * This is one of three events for the same location-permission dialog: cancel here, then
     * pageview and go-to-settings below. All three share the same escaped prefix and differ only
     * in the suffix after the last underscore.
     */
    fun clickLocationPermissionAlwaysCancel() {
        trackEvent("\u8981\u6c42\u4f4d\u7f6e\u6b0a\u9650dialog-\u4e00\u5f8b\u5141\u8a31_\u53d6\u6d88")
    }

    fun viewLocationPermissionAlwaysPageview() {
        trackEvent("\u8981\u6c42\u4f4d\u7f6e\u6b0a\u9650dialog-\u4e00\u5f8b\u5141\u8a31_pageview")
    }

    fun clickLocationPermissionGoSettings() {
        trackEvent("\u8981\u6c42\u4f4d\u7f6e\u6b0a\u9650dialog-\u4e00\u5f8b\u5141\u8a31_\u524d\u5f80\u8a2d\u5b9a")
    }

    fun clickMapSidebarButton() {
        trackEvent("\u5730\u5716\u4e3b\u9801-sidebar\u6309\u9215_\u9ede\u64ca")
    }

    /**
     * Only the payment setting state is attached, read from the base class at call time. No slide
     * index or banner identity is sent, so individual slides cannot be told apart from this event.
     */
    fun trackBannerSlide() {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u8f2a\u64ad\u5ee3\u544a\u7248\u4f4d-\u6ed1\u52d5",
            params = mapOf(
                "state" to paymentSettingState.eventValue,
            ),
        )
    }

    fun clickMapAssistantSmartHelper() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u884c\u8eca\u667a\u80fd\u52a9\u624b_\u9ede\u64ca")
    }

    fun clickMapAssistButton() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u5730\u5716\u5354\u52a9\u6309\u9215_\u9ede\u64ca")
    }

    fun viewMapAssistCardPageview() {
        trackEvent("\u5730\u5716\u5354\u52a9\u5361\u7247_pageview")
    }

    fun clickMapAssistCardClose() {
        trackEvent("\u5730\u5716\u5354\u52a9\u5361\u7247_\u95dc\u9589_\u9ede\u64ca")
    }

    /**
     * This tap on the station-add button is followed, on the add-station sheet, by
     * clickAddOtherStation, clickAddStationClose or clickAddParkingLotLocation. Each of these is a
     * separate event, and none refers back to the others.
     */
    fun clickMapStationAddButton() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u7ad9\u9ede\u65b0\u589e\u6309\u9215_\u9ede\u64ca")
    }

    fun clickAddOtherStation() {
        trackEvent("\u7ad9\u9ede\u65b0\u589e-\u65b0\u589e\u5176\u4ed6\u7ad9\u9ede_\u9ede\u64ca")
    }

    fun clickAddStationClose() {
        trackEvent("\u7ad9\u9ede\u65b0\u589e-\u95dc\u9589_\u9ede\u64ca")
    }

    fun showNetworkUnstableTip() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u7db2\u8def\u4e0d\u7a69_\u63d0\u793a")
    }

    fun viewMapSidebarPageview() {
        trackEvent("\u5730\u5716\u4e3b\u9801-sidebar_pageview")
    }

    fun clickSidebarGuestStatusNotLoggedIn() {
        trackEvent("sidebar-\u6703\u54e1\u72c0\u614b\u5340\u57df-\u672a\u767b\u5165_\u9ede\u64ca")
    }

    fun viewParkingCardSecondLayerPageview(id: String) {
        trackEventWithProperties(eventName = "停車場第二層_pageview", params = mapOf("id" to id))
    }

    /**
     * The parking-lot id is passed through unchanged under "id". An empty id is still sent as an
     * empty value.
     */
    fun clickParkingCard(id: String) {
        trackEventWithProperties(eventName = "停車場卡片_點擊", params = mapOf("id" to id))
    }

    /**
     * This is the gas-station counterpart of the second-layer pageviews. The id is the only
     * parameter, unlike clickGasStationCard, which sends the full card state.
     */
    fun viewGasStationSecondLayerPageview(id: String) {
        trackEventWithProperties(
            eventName = "\u52a0\u6cb9\u7ad9\u7b2c\u4e8c\u5c64_pageview",
            params = mapOf(
                "id" to id,
            ),
        )
    }

    /**
     * failedReason is sent unchanged under an escaped key. This event pairs with
     * clickRealtimeSpaceReport, which starts the report, and reportRealtimeSpaceDone, which
     * records its outcome.
     */
    fun reportRealtimeSpaceFailed(failedReason: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u5373\u6642\u8eca\u4f4d\u56de\u5831_\u5931\u6557",
            params = mapOf(
                "\u5931\u6557\u539f\u56e0" to failedReason,
            ),
        )
    }

    fun clickGasStationNavigation(gasStationId: String) {
        trackEventWithProperties(
            eventName = "\u52a0\u6cb9\u7ad9-\u5c0e\u822a_\u9ede\u64ca",
            params = mapOf(
                "id" to gasStationId,
            ),
        )
    }

    /**
     * Unlike the neighbouring gas-station events, this one sends no station id, so the tap cannot
     * be tied to a particular station.
     */
    fun clickGasStationSecondLayerPhone() {
        trackEvent("\u52a0\u6cb9\u7ad9\u7b2c\u4e8c\u5c64-\u64a5\u865f_\u9ede\u64ca")
    }

    fun clickGasStationStreetView(id: String) {
        trackEventWithProperties(
            eventName = "\u52a0\u6cb9\u7ad9-\u8857\u666f_\u9ede\u64ca",
            params = mapOf(
                "id" to id,
            ),
        )
    }

    fun clickGasStationChangeDefaultFuel(gasStationId: String) {
        trackEventWithProperties(
            eventName = "\u52a0\u6cb9\u7ad9\u7b2c\u4e8c\u5c64-\u66f4\u6539\u9810\u8a2d\u6cb9\u54c1_\u9ede\u64ca",
            params = mapOf(
                "id" to gasStationId,
            ),
        )
    }

    /**
     * majiPay and selfService become "true" or "false". The other strings are sent as given, so
     * every call produces exactly the seven keys below, whatever the values.
     */
    fun clickGasStationCard(
        id: String,
        sku: String,
        openingStatus: String,
        majiPay: Boolean,
        cooperationState: String,
        selfService: Boolean,
        gasStationPaymentMethod: GasStationPaymentMethod,
    ) {
        // "cooperation_state" takes the caller's cooperationState string. The separate "合作狀態" key
        // takes the value from gasStationPaymentMethod.paymentMethodLabel(), so the two keys can differ
        // for the same station.
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u52a0\u6cb9\u7ad9_\u9ede\u64ca",
            params = mapOf(
                "id" to id,
                "sku" to sku,
                "營業狀態" to openingStatus,
                "麻吉付" to majiPay.toString(),
                "cooperation_state" to cooperationState,
                "自助加油" to selfService.toString(),
                "合作狀態" to gasStationPaymentMethod.paymentMethodLabel(),
            ),
        )
    }

    /**
     * Only the selected sku is recorded. The station the dialog was opened from is not part of the
     * event.
     */
    fun clickDefaultFuelDialog(sku: String) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u9810\u8a2d\u6cb9\u54c1dialog_\u9ede\u64ca",
            params = mapOf(
                "sku" to sku,
            ),
        )
    }

    /**
     * This event shares the opening-status, "麻吉付" and "cooperation_state" keys with the
     * gas-station and parking-lot card events, so dashboards can line up POI types on those
     * fields. "type" is passed through as given.
     */
    fun clickChainStoreCard(
        id: String,
        type: String,
        openingStatus: String,
        majiPay: Boolean,
        cooperationState: String,
    ) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u9023\u9396\u5e97_\u9ede\u64ca",
            params = mapOf(
                "id" to id,
                "type" to type,
                "營業狀態" to openingStatus,
                "麻吉付" to majiPay.toString(),
                "cooperation_state" to cooperationState,
            ),
        )
    }

    /**
     * There are eleven keys in total. isParking, majiPay and isFreeParkingApplicable become "true"
     * or "false". A null operatorName is sent as the literal text "null", so the operator key is
     * always present. Its key for free-parking applicability is spelled with the same escapes as
     * the one in viewParkingLotCardPage.
     */
    fun clickParkingLotCard(
        parkingLotId: String,
        price: String,
        spaceStatus: String,
        currentLot: String,
        openingStatus: String,
        isParking: Boolean,
        majiPay: Boolean,
        cooperationState: String,
        totalLot: String,
        operatorName: String?,
        isFreeParkingApplicable: Boolean,
    ) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u5834_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
                "\u76ee\u524d\u55ae\u50f9" to price,
                "\u6eff\u4f4d\u72c0\u614b" to spaceStatus,
                "\u5373\u6642\u8eca\u4f4d" to currentLot,
                "營業狀態" to openingStatus,
                "\u505c\u8eca\u4e2d" to isParking.toString(),
                "麻吉付" to majiPay.toString(),
                "\u7e3d\u8eca\u4f4d\u6578" to totalLot,
                "cooperation_state" to cooperationState,
                "\u662f\u5426\u70ba\u514d\u8cbb\u505c\u8eca\u9069\u7528\u5834" to isFreeParkingApplicable.toString(),
                "\u696d\u8005" to (operatorName ?: "null"),
            ),
        )
    }

    fun viewMapCouponCardPageview() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u512a\u60e0\u5361\u7247_pageview")
    }

    fun clickParkingCouponCreditSearch() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u512a\u60e0\u5361\u7247-\u4fe1\u7528\u5361\u641c\u5c0b_\u9ede\u64ca")
    }

    /**
     * filterApplied chooses which of two literal action values goes under the shared action key.
     * true sends the first literal, and false sends the second.
     */
    fun clickParkingSubsidyFilter(filterApplied: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u505c\u8eca\u81ea\u52a9\u7e73_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (filterApplied) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun expandMapExploreCard() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u5730\u5716\u63a2\u7d22\u5361\u7247_\u5c55\u958b")
    }

    /**
     * The toggle methods from here down all use the same action key and the same two literals as
     * clickParkingSubsidyFilter. Each differs only in its event name, so toggleEvFilter(false)
     * sends the second literal under this event.
     */
    fun toggleEvFilter(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u5145\u96fb\u7ad9_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun toggleFilterContractGas(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u52a0\u6cb9\u652f\u63f4\u9ede_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun toggleFilterParking(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u505c\u8eca\u652f\u63f4\u9ede_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun toggleFilterCarDealer(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u8eca\u884c_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun toggleFilterBeauty(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u7f8e\u5bb9\u5ee0_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun toggleFilterMechanic(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u4fdd\u4fee\u5ee0_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun toggleFilterWash(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u6d17\u8eca\u5834_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    fun toggleFilterSelfService(enabled: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u63a2\u7d22\u5361\u7247-\u52a0\u6cb9\u81ea\u52a9\u7e73_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to if (enabled) "套用篩選" else "取消篩選",
            ),
        )
    }

    /**
     * These tap events send no parameters, including the ones named toggle. Unlike the filters
     * above, they record no on or off direction.
     */
    fun clickFilterRoadsideParking() {
        trackEvent("\u5730\u5716\u63a2\u7d22\u5361\u7247-\u8def\u908a\u505c\u8eca_\u9ede\u64ca")
    }

    fun toggleFilterIWantToPark() {
        trackEvent("\u5730\u5716\u63a2\u7d22\u5361\u7247-\u6211\u8981\u505c\u8eca_\u9ede\u64ca")
    }

    fun clickFilterSupportingMotorcycle() {
        trackEvent("\u5730\u5716\u63a2\u7d22\u5361\u7247-\u652f\u63f4\u6a5f\u8eca_\u9ede\u64ca")
    }

    fun toggleFilterIWantToFillUp() {
        trackEvent("\u5730\u5716\u63a2\u7d22\u5361\u7247-\u6211\u8981\u52a0\u6cb9_\u9ede\u64ca")
    }

    fun toggleFilterPublicParking() {
        trackEvent("\u5730\u5716\u63a2\u7d22\u5361\u7247-\u5317\u5e02\u516c\u6709\u505c\u8eca_\u9ede\u64ca")
    }

    fun ignoreGasStationId(id: String) {}
    fun skipChainStoreEvent(store: ChainStore?) {}
    /**
     * This leave event belongs with leaveGasStation and leaveParkingLot. None of the three sends
     * an id, so which POI was left is not recorded.
     */
    fun leaveChainStore() {
        trackEvent("\u9023\u9396\u5e97_\u96e2\u958b")
    }

    // Builds the parameters but sends no event.
    fun buildChainStoreParams(chainStoreId: String) {
        mapOf(
            "id" to chainStoreId,
        )
    }

    /**
     * type is passed through as given, matching the "type" key that clickChainStoreCard sends for
     * the same store.
     */
    fun viewChainStoreSecondLayerPageview(id: String, type: String) {
        trackEventWithProperties(
            eventName = "\u9023\u9396\u5e97-\u5361\u7247\u7b2c\u4e8c\u5c64_pageview",
            params = mapOf(
                "id" to id,
                "type" to type,
            ),
        )
    }

    fun leaveGasStation() {
        trackEvent("\u52a0\u6cb9\u7ad9_\u96e2\u958b")
    }

    /**
     * When the caller omits appName, the text "Unknown" is sent as the share channel. An explicit
     * empty string is sent as empty.
     */
    fun shareGasStationSecondLayer(gasStationId: String, appName: String = "Unknown") {
        trackEventWithProperties(
            eventName = "\u52a0\u6cb9\u7ad9\u7b2c\u4e8c\u5c64-\u5206\u4eab_\u9ede\u64ca",
            params = mapOf(
                "id" to gasStationId,
                "\u5206\u4eab\u7ba1\u9053" to appName,
            ),
        )
    }

    /**
     * The id-only parking-lot events, here and from clickRealtimeSpaceReport to
     * clickParkingEditInfo, all use the same "id" key. They can be joined with clickParkingLotCard
     * on that value.
     */
    fun clickTotalSpaceReport(parkingLotId: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u7e3d\u8eca\u4f4d\u56de\u5831_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
            ),
        )
    }

    /**
     * This has the same default and the same escaped channel key as shareGasStationSecondLayer, so
     * share counts for both POI types can be read off one key.
     */
    fun shareParkingLot(parkingLotId: String, appName: String = "Unknown") {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u5206\u4eab\u505c\u8eca\u5834_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
                "\u5206\u4eab\u7ba1\u9053" to appName,
            ),
        )
    }

    fun clickRealtimeSpaceReport(parkingLotId: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u5373\u6642\u8eca\u4f4d\u56de\u5831_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
            ),
        )
    }

    /**
     * The "state" key here holds the caller's status string. Elsewhere in this class, "state"
     * holds paymentSettingState.eventValue, so values under this key mean different things
     * depending on the event.
     */
    fun reportRealtimeSpaceDone(parkingLotId: String, status: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u5373\u6642\u8eca\u4f4d\u56de\u5831_\u5b8c\u6210",
            params = mapOf(
                "id" to parkingLotId,
                "state" to status,
            ),
        )
    }

    /**
     * The free-parking dialog events are this tap, clickFreeParkingTipSettings and
     * viewFreeParkingTipPageview. They send no parameters, so the parking lot involved is not
     * recorded.
     */
    fun clickFreeParkingMoreInfo() {
        trackEvent("\u5730\u5716\u5354\u52a9\u5361\u7247-\u505c\u8eca\u5834-\u514d\u8cbb\u505c\u8eca-\u66f4\u591a\u8cc7\u8a0a_\u9ede\u64ca")
    }

    fun clickFreeParkingTipSettings() {
        trackEvent("\u5730\u5716\u5354\u52a9\u5361\u7247-\u505c\u8eca\u5834-\u514d\u8cbb\u505c\u8eca-\u63d0\u793adialog_\u524d\u5f80\u8a2d\u5b9a_\u9ede\u64ca")
    }

    fun leaveParkingLot() {
        trackEvent("\u505c\u8eca\u5834_\u96e2\u958b")
    }

    /**
     * No parking-lot id is attached, unlike most other parking-lot second-layer events.
     */
    fun clickParkingBroadcast() {
        trackEvent("\u505c\u8eca\u5834-\u64a5\u865f_\u9ede\u64ca")
    }

    /**
     * The when is used as an expression without an else branch, so it compiles only while
     * FetchState has exactly these two cases. Adding another case requires a branch here. The
     * driving time is sent in seconds.
     */
    fun clickParkingNavigation(parkingLotId: String, drivingTime: FetchState) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u5c0e\u822a_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
                "\u8eca\u7a0b" to when (drivingTime) {
                    is FetchState.Fetched -> drivingTime.seconds.toString()
                    // An Idle state sends the literal text "null". A Fetched value with 420
                    // seconds sends "420".
                    FetchState.Idle -> "null"
                },
            ),
        )
    }

    /**
     * The parking-in-progress card events identify the lot by parkingLotName under a single
     * escaped key, not by id. Renamed lots therefore show up as separate values.
     */
    fun clickParkingLotWalkNavigation(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u4e2d\u5361\u7247-\u6b65\u884c\u5c0e\u822a_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    fun clickRateReport(parkingLotId: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u8cbb\u7387\u56de\u5831_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
            ),
        )
    }

    fun clickStreetView(parkingLotId: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u8857\u666f_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
            ),
        )
    }

    fun clickParkingEditInfo(parkingLotId: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u4fee\u6539\u6216\u65b0\u589e\u8cc7\u8a0a_\u9ede\u64ca",
            params = mapOf(
                "id" to parkingLotId,
            ),
        )
    }

    /**
     * This pageview, leaveAddParkingMapTagPage and completeAddParkingMapTag cover the map-tag step
     * of adding a parking lot. Only the completion event carries data.
     */
    fun viewAddParkingMapTagPageview() {
        trackEvent("\u65b0\u589e\u505c\u8eca\u5834-\u5730\u5716\u6a19\u8a3b\u9801_pageview")
    }

    fun leaveAddParkingMapTagPage() {
        trackEvent("\u65b0\u589e\u505c\u8eca\u5834-\u5730\u5716\u6a19\u8a3b\u9801_\u96e2\u958b")
    }

    /**
     * Coordinates are taken from the Position fields and formatted with Double.toString, like the
     * other lat/lng events.
     */
    fun clickAddParkingLotLocation(currentPosition: Position) {
        trackEventWithProperties(
            eventName = "\u7ad9\u9ede\u65b0\u589e-\u65b0\u589e\u505c\u8eca\u5834_\u9ede\u64ca",
            params = mapOf(
                "lat" to currentPosition.lat.toString(),
                "lng" to currentPosition.lng.toString(),
            ),
        )
    }

    fun closeMapTutorialImage() {
        trackEvent("\u5730\u5716\u5716\u793a\u6559\u5b78_\u95dc\u9589")
    }

    /**
     * address is sent unchanged. lat and lng are formatted as in clickMapLocate, so 121.5654
     * becomes "121.5654".
     */
    fun completeAddParkingMapTag(address: String, lat: Double, lng: Double) {
        trackEventWithProperties(
            eventName = "\u65b0\u589e\u505c\u8eca\u5834-\u5730\u5716\u6a19\u8a3b\u9801_\u5b8c\u6210",
            params = mapOf(
                "\u5730\u5740" to address,
                "lat" to lat.toString(),
                "lng" to lng.toString(),
            ),
        )
    }

    /**
     * Both values sit under keys spelled exactly as in clickParkingLotCard. Only here, though, the
     * lot is identified by name rather than id.
     */
    fun viewParkingLotCardPage(parkingLotName: String, isFreeParkingApplicable: Boolean) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u4e2d\u5361\u7247_pageview",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
                "\u662f\u5426\u70ba\u514d\u8cbb\u505c\u8eca\u9069\u7528\u5834" to isFreeParkingApplicable.toString(),
            ),
        )
    }

    fun clickParkingLotCardDetails(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u4e2d\u5361\u7247-\u67e5\u770b\u505c\u8eca\u5834\u8cc7\u8a0a_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    /**
     * clickMeldaNia and the following MeldaNia methods all send only parkingLotName. Their event
     * names share one escaped prefix and differ in the suffix.
     */
    fun clickMeldaNia(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    fun clickMeldaNiaLeftDialog(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-\u5df2\u96e2\u5834\u6309\u9215_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    /**
     * bankName and creditCardCategoryName are passed through unchanged. No parking lot or card id
     * is included.
     */
    fun clickParkingCouponBank(bankName: String, creditCardCategoryName: String) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u512a\u60e0\u5361\u7247-\u4fe1\u7528\u5361_\u9ede\u64ca",
            params = mapOf(
                "\u9280\u884c" to bankName,
                "\u4fe1\u7528\u5361" to creditCardCategoryName,
            ),
        )
    }

    /**
     * The event name is the fixed prefix, then type.eventLabel, then the suffix. Each
     * ExitButtonType value therefore yields its own event name, and changing an eventLabel renames
     * every event built from it.
     */
    fun clickMeldaNiaDialogCancel(parkingLotName: String, type: ExitButtonType) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-" + type.eventLabel +
                "-\u63d0\u793adialog-\u53d6\u6d88_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    /**
     * This uses the same concatenation as clickMeldaNiaDialogCancel with a different suffix, so
     * cancel and confirm-close stay paired per ExitButtonType.
     */
    fun clickMeldaNiaDialogConfirmClose(parkingLotName: String, type: ExitButtonType) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-" + type.eventLabel +
                "-\u63d0\u793adialog-\u78ba\u5b9a\u95dc\u9589_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    fun clickMeldaNiaNoParkingButton(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-\u6211\u6c92\u505c\u8eca\u6309\u9215_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    fun clickMeldaNiaServiceAssist(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-\u5ba2\u670d\u5354\u52a9_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    fun clickMeldaNiaCloseButton(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-\u95dc\u9589\u6309\u9215_\u9ede\u64ca",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    fun clickParkingCouponClose() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u512a\u60e0\u5361\u7247-\u95dc\u9589_\u9ede\u64ca")
    }

    fun viewFreeParkingTipPageview() {
        trackEvent("\u5730\u5716\u5354\u52a9\u5361\u7247-\u505c\u8eca\u5834-\u514d\u8cbb\u505c\u8eca-\u63d0\u793adialog_pageview")
    }

    fun viewAddParkingPhotoPageview() {
        trackEvent("\u65b0\u589e\u505c\u8eca\u5834-\u76f8\u6a5f\u62cd\u7167\u9801_pageview")
    }

    fun completeAddParkingPhoto() {
        trackEvent("\u65b0\u589e\u505c\u8eca\u5834-\u76f8\u6a5f\u62cd\u7167\u9801_\u5b8c\u6210")
    }

    fun leaveAddParkingPhotoPage() {
        trackEvent("\u65b0\u589e\u505c\u8eca\u5834-\u76f8\u6a5f\u62cd\u7167\u9801_\u96e2\u958b")
    }

    /**
     * option is sent unchanged under the same action key the filter toggles use. Unlike those
     * toggles, the value here is free text chosen by the caller.
     */
    fun clickAddParkingPhotoDialog(option: String) {
        trackEventWithProperties(
            eventName = "\u65b0\u589e\u505c\u8eca\u5834-\u76f8\u6a5f\u62cd\u7167dialog_\u9ede\u64ca",
            params = mapOf(
                "\u52d5\u4f5c" to option,
            ),
        )
    }

    fun clickParkingButtonOnMap() {
        trackEvent("\u5730\u5716\u4e3b\u9801-\u505c\u8eca\u4e2d\u6309\u9215_\u9ede\u64ca")
    }

    /**
     * This is the pageview for the dialog that clickMeldaNiaDialogCancel and
     * clickMeldaNiaDialogConfirmClose close. It is built the same way, with eventLabel between the
     * fixed parts.
     */
    fun viewMeldaNiaDialogPageview(parkingLotName: String, type: ExitButtonType) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-" + type.eventLabel +
                "-\u63d0\u793adialog_pageview",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    /**
     * No eventLabel is inserted here, so this event name differs from every name
     * viewMeldaNiaDialogPageview can produce.
     */
    fun viewMeldaNiaTipPageview(parkingLotName: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-\u63d0\u793adialog_pageview",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    /**
     * Despite the report prefix, this event name ends in _pageview and follows the eventLabel
     * pattern. It is sent after a close completes, per exit type.
     */
    fun reportMeldaNiaCloseComplete(parkingLotName: String, type: ExitButtonType) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u4e2d\u5361\u7247-\u5e6b\u52a9-" + type.eventLabel +
                "-\u63d0\u793adialog-\u95dc\u9589\u5b8c\u6210_pageview",
            params = mapOf(
                "\u505c\u8eca\u5834" to parkingLotName,
            ),
        )
    }

    /**
     * The parameters start as a list holding only "state". The cooperation key is appended only
     * when paymentServiceLabel(poi) returns non-null, so the map ends with one key or two.
     */
    fun viewPartnerTutorialPageview(poi: Poi?) {
        val params = mutableListOf("state" to paymentSettingState.eventValue)
        paymentServiceLabel(poi)?.let { params.add("合作狀態" to it) }
        trackEventWithProperties(
            eventName = "\u5408\u4f5c\u64da\u9edetutorial_pageview",
            params = params.toMap(),
        )
    }

    /**
     * This builds parameters exactly as viewPartnerTutorialPageview does, so a pageview and its
     * close tap for the same poi carry the same keys.
     */
    fun clickPartnerTutorialClose(poi: Poi?) {
        val params = mutableListOf("state" to paymentSettingState.eventValue)
        paymentServiceLabel(poi)?.let { params.add("合作狀態" to it) }
        trackEventWithProperties(
            eventName = "\u5408\u4f5c\u64da\u9edetutorial-\u95dc\u9589_\u9ede\u64ca",
            params = params.toMap(),
        )
    }

    /**
     * paymentMethod is sent unchanged. The caller decides the wording of each method name.
     */
    fun clickPaymentMethodOnMap(paymentMethod: String) {
        trackEventWithProperties(
            eventName = "\u5730\u5716\u4e3b\u9801-\u6307\u5b9a\u652f\u4ed8\u65b9\u5f0f_\u9ede\u64ca",
            params = mapOf(
                "\u652f\u4ed8\u65b9\u5f0f" to paymentMethod,
            ),
        )
    }

    /**
     * This second-layer pageview carries an id like viewParkingCardSecondLayerPageview but uses a
     * different event name, so the two are counted separately.
     */
    fun viewParkingLotCardSecondLayerPageview(parkingLotId: String) {
        trackEventWithProperties(
            eventName = "\u505c\u8eca\u5834-\u5361\u7247\u7b2c\u4e8c\u5c64_pageview",
            params = mapOf(
                "id" to parkingLotId,
            ),
        )
    }

    // Map-screen taps the map presenter reports.
    fun clickMeltaLia() = trackEvent("地圖主頁-信用卡優惠_點擊")
    /**
     * These expression-bodied methods return whatever the helper returns, while the block-bodied
     * methods above return Unit.
     */
    fun clickMyLocation() = trackEvent("地圖主頁-我的位置_點擊")
    /**
     * Each call sends one event with coordinates formatted by Double.toString, the same way as
     * clickMapLocate.
     */
    fun moveMap(lat: Double, lng: Double) =
        trackEventWithProperties(eventName = "地圖主頁-移動地圖", params = mapOf("lat" to lat.toString(), "lng" to lng.toString()))
    fun clickSidebarClose() = trackEvent("側邊選單-關閉_點擊")
    fun showBillReminder() = trackEvent("地圖主頁-待繳停車單提醒_pageview")
    fun confirmBillReminder() = trackEvent("地圖主頁-待繳停車單提醒-查看_點擊")
    fun closeBillReminder() = trackEvent("地圖主頁-待繳停車單提醒-關閉_點擊")
    fun clickOverlay() = trackEvent("地圖主頁-離開")
    fun clickFilter() = trackEvent("地圖探索卡片-篩選_點擊")
    fun clickMapRefresh() = trackEvent("地圖主頁-重新整理_點擊")
    fun clickExploreCollection() = trackEvent("地圖探索卡片-主題地圖_點擊")
    fun clickExploreRecommendation() = trackEvent("地圖探索卡片-推薦_點擊")
    fun closeBoard() = trackEvent("地圖主頁-輪播看板-關閉_點擊")
    /**
     * frozen is sent as "true" or "false" under a single key, with no other account detail.
     */
    fun viewFrozenStatus(frozen: Boolean) =
        trackEventWithProperties(eventName = "地圖主頁-帳號凍結狀態", params = mapOf("凍結" to frozen.toString()))
    /**
     * coordinate is sent as the caller formatted it. A null locationName becomes the text "null".
     * For example, trackPoiSearch("x", null, "25.03,121.56", false) sends "null" and "false" for
     * those two keys.
     */
    fun trackPoiSearch(query: String, locationName: String?, coordinate: String, hasResult: Boolean) {
        trackEventWithProperties(
            eventName = "特殊模式-AI搜尋_結果",
            params = mapOf("query" to query, "地點" to (locationName ?: "null"), "經緯度" to coordinate, "有結果" to hasResult.toString()),
        )
    }
    /**
     * This collapse event and collapseGasStationCard send no id, so the collapsed card is not
     * identified.
     */
    fun collapseParkingLotCard() {
        trackEvent("\u505c\u8eca\u5834-\u5361\u7247\u7b2c\u4e8c\u5c64_\u6536\u5408")
    }

    fun collapseGasStationCard() {
        trackEvent("\u52a0\u6cb9\u7ad9-\u5361\u7247\u7b2c\u4e8c\u5c64_\u6536\u5408")
    }

    // The gas payment explainer opened from the map icon tutorial.
    fun trackRedeemClick() = trackEvent("地圖圖示教學-麻吉付說明_點擊")

    /**
     * This dialog pageview, trackRedeemClick and trackRedeemCancel form the tutorial's explainer
     * events. None of them carries parameters.
     */
    fun trackRedeemPayment() = trackEvent("地圖圖示教學-麻吉付說明dialog_pageview")

    fun trackRedeemCancel() = trackEvent("地圖圖示教學-麻吉付說明dialog_關閉")

    // The map screen's explore sheet, carousel and permission prompts
    fun clickGasStationPaymentService() = trackEvent("地圖探索卡片-加油付款服務_點擊")
    /**
     * Like clickGasStationPaymentService, these explore-sheet taps send no parameters.
     */
    fun clickParkingLotPaymentService() = trackEvent("地圖探索卡片-停車場付款服務_點擊")
    fun clickLorriNiaService() = trackEvent("地圖探索卡片-路邊停車服務_點擊")
    /**
     * The permission dialog pageview, the setting dialog pageview and the later-reminder tap are
     * independent events. Nothing here links a tap to the pageview that preceded it.
     */
    fun viewNotificationPermissionDialog() = trackEvent("地圖主頁-通知權限dialog_pageview")
    fun viewNotificationSettingDialog() = trackEvent("地圖主頁-通知設定dialog_pageview")
    fun clickNotificationPermissionLater() = trackEvent("地圖主頁-通知權限dialog-稍後提醒_點擊")
    fun viewParkingTips() = trackEvent("地圖主頁-查看停車資訊提示_pageview")
}
