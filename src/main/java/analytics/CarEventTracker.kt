/*
 * Records in-car screen analytics. Each public method maps one page view or click to a fixed event
 * name and, where needed, a map of string properties, then passes them to the inherited
 * BaseTracker calls. Methods share no state and can be called in any order. Every property value
 * is turned into text first. Two private helpers turn null strings into the literal text "null"
 * and booleans into 是 or 否.
 */
package analytics

class CarEventTracker : BaseTracker() {

    fun clickPublicParkingLot() {
        trackEvent("車機-主頁-北市公有停車場_點擊")
    }

    fun trackHomePage() {
        trackEvent("車機-主頁_pageview")
    }

    /**
     * Emits the same nine keys as clickParkingDetailNavigate under a different event name.
     * Example: listIndex 0, supportsPay true and status null give 列表順序 "0", 麻吉付 "是" and 狀態 "null".
     */
    fun clickParkingDetailFromHome(
        listIndex: Int,
        id: String,
        name: String,
        price: String,
        supportsPay: Boolean,
        status: String?,
        totalSpaces: String?,
        info: String,
        address: String
    ) {
        trackEventWithProperties(
            "車機-停車場詳細資訊-回首頁_點擊",
            mapOf(
                "列表順序" to listIndex.toString(),
                "停車場id" to id,
                "停車場名稱" to name,
                "費率" to price,
                "麻吉付" to supportsPay.toYesNoText(),
                "狀態" to status.orNullText(),
                "總車位" to totalSpaces.orNullText(),
                "停車場狀態" to info,
                "地址" to address
            )
        )
    }

    /**
     * Takes the same arguments as clickParkingDetailFromHome and builds an identical map, so both
     * events carry matching values for one lot.
     */
    fun clickParkingDetailNavigate(
        listIndex: Int,
        id: String,
        name: String,
        price: String,
        supportsPay: Boolean,
        status: String?,
        totalSpaces: String?,
        info: String,
        address: String
    ) {
        trackEventWithProperties(
            "車機-停車場詳細資訊-導航_點擊",
            mapOf(
                "列表順序" to listIndex.toString(),
                "停車場id" to id,
                "停車場名稱" to name,
                "費率" to price,
                "麻吉付" to supportsPay.toYesNoText(),
                "狀態" to status.orNullText(),
                "總車位" to totalSpaces.orNullText(),
                "停車場狀態" to info,
                "地址" to address
            )
        )
    }

    /**
     * Sends only list position, id and name, a subset of the keys the detail click events carry.
     */
    fun trackParkingDetailPageView(listIndex: Int, id: String, name: String) {
        trackEventWithProperties(
            "車機-停車場詳細資訊_pageview",
            mapOf(
                "列表順序" to listIndex.toString(),
                "停車場id" to id,
                "停車場名稱" to name
            )
        )
    }

    /**
     * Unlike the detail events, this carries no payment flag, info or address. Nullable status and
     * total spaces are still sent as the text "null" when absent.
     */
    fun clickParkingInList(
        listIndex: Int,
        id: String,
        name: String,
        price: String,
        status: String?,
        totalSpaces: String?
    ) {
        trackEventWithProperties(
            "車機-停車場列表頁-停車場_點擊",
            mapOf(
                "列表順序" to listIndex.toString(),
                "停車場id" to id,
                "停車場名稱" to name,
                "費率" to price,
                "狀態" to status.orNullText(),
                "總車位" to totalSpaces.orNullText()
            )
        )
    }

    fun clickParkingListSearch() {
        trackEvent("車機-停車場列表頁-搜尋_點擊")
    }

    /**
     * category goes out unchanged under a single key, and an empty string is sent as-is.
     */
    fun trackParkingListPageView(category: String) {
        trackEventWithProperties(
            "車機-停車場列表頁_pageview",
            mapOf(
                "停車場類表類型" to category,
            )
        )
    }

    fun clickLocationPermissionPhone() {
        trackEvent("車機-要求定位授權-手機授權_點擊")
    }

    fun trackLocationPermissionPageView() {
        trackEvent("車機-要求定位授權_pageview")
    }

    fun trackSearchPageView() {
        trackEvent("車機-搜尋頁_pageview")
    }

    /**
     * hasResult becomes 是 or 否, while result is passed through as given.
     */
    fun trackSearchResultPageView(hasResult: Boolean, result: String) {
        trackEventWithProperties(
            "車機-搜尋頁-搜尋結果_pageview",
            mapOf(
                "結果有無" to hasResult.toYesNoText(),
                "搜尋結果" to result
            )
        )
    }

    /**
     * index is stringified as given, so 2 becomes "2", with no shift between zero- and one-based
     * numbering.
     */
    fun clickSearchResult(index: Int, clickItem: String) {
        trackEventWithProperties(
            "車機-搜尋頁-搜尋結果_點擊",
            mapOf(
                "點選順序" to index.toString(),
                "點選內容" to clickItem
            )
        )
    }

    fun clickWaitLocationPermissionCancel() {
        trackEvent("車機-等待定位授權-取消_點擊")
    }

    fun trackWaitLocationPermissionPageView() {
        trackEvent("車機-等待定位授權_pageview")
    }

    fun clickChainParkingBrand(brandName: String) {
        trackEventWithProperties(
            "車機-連鎖停車場頁-業者_點擊",
            mapOf(
                "停車場業者名稱" to brandName
            )
        )
    }

    fun trackChainParkingPageView() {
        trackEvent("車機-連鎖停車場頁_pageview")
    }

    /**
     * Shares its five keys with clickGasStationDetailNavigate and trackGasStationDetailPageView;
     * only the event name differs.
     */
    fun clickGasStationDetailFromHome(
        listIndex: Int,
        id: String,
        name: String,
        supportsPay: Boolean,
        gasTypes: String
    ) {
        trackEventWithProperties(
            "車機-加油站詳細資訊-回首頁_點擊",
            mapOf(
                "列表順序" to listIndex.toString(),
                "加油站id" to id,
                "加油站場名稱" to name,
                "麻吉付" to supportsPay.toYesNoText(),
                "油種" to gasTypes
            )
        )
    }

    fun clickGasStationDetailNavigate(
        listIndex: Int,
        id: String,
        name: String,
        supportsPay: Boolean,
        gasTypes: String
    ) {
        trackEventWithProperties(
            "車機-加油站詳細資訊-導航_點擊",
            mapOf(
                "列表順序" to listIndex.toString(),
                "加油站id" to id,
                "加油站場名稱" to name,
                "麻吉付" to supportsPay.toYesNoText(),
                "油種" to gasTypes
            )
        )
    }

    /**
     * Unlike the parking detail page view, this one repeats the full gas station property set
     * rather than a subset.
     */
    fun trackGasStationDetailPageView(
        listIndex: Int,
        id: String,
        name: String,
        supportsPay: Boolean,
        gasTypes: String
    ) {
        trackEventWithProperties(
            "車機-加油站詳細資訊_pageview",
            mapOf(
                "列表順序" to listIndex.toString(),
                "加油站id" to id,
                "加油站場名稱" to name,
                "麻吉付" to supportsPay.toYesNoText(),
                "油種" to gasTypes
            )
        )
    }

    /**
     * isOpen is sent as "true" or "false" via toString rather than through toYesNoText. The name
     * also goes under a different key than the detail events use.
     */
    fun clickGasStationInList(
        listIndex: Int,
        id: String,
        name: String,
        isOpen: Boolean,
        supportsPay: Boolean,
        supplier: String
    ) {
        trackEventWithProperties(
            "車機-加油站列表頁-加油站_點擊",
            mapOf(
                "列表順序" to listIndex.toString(),
                "加油站id" to id,
                "加油站名稱" to name,
                "營業時間" to isOpen.toString(),
                "麻吉付" to supportsPay.toYesNoText(),
                "油品供應商" to supplier
            )
        )
    }

    fun clickGasStationListSearch() {
        trackEvent("車機-加油站列表頁-搜尋_點擊")
    }

    /**
     * Sends category unchanged, mirroring trackParkingListPageView.
     */
    fun trackGasStationListPageView(category: String) {
        trackEventWithProperties(
            "車機-加油站列表頁_pageview",
            mapOf(
                "加油站類表類型" to category,
            )
        )
    }

    fun clickMemberLoginConfirm() {
        trackEvent("車機-提示會員登入-確認_點擊")
    }

    fun trackMemberLoginPageView() {
        trackEvent("車機-提示會員登入_pageview")
    }

    fun clickCpcGasStation() {
        trackEvent("車機-主頁-中油加油站_點擊")
    }

    fun clickChainParking() {
        trackEvent("車機-主頁-連鎖停車場_點擊")
    }

    fun clickFormosaGasStation() {
        trackEvent("車機-主頁-台塑加油站_點擊")
    }

    fun clickNearbyGasStation() {
        trackEvent("車機-主頁-附近加油站_點擊")
    }

    fun clickNearbyParking() {
        trackEvent("車機-主頁-附近停車場_點擊")
    }

    /**
     * Absent values become the four-letter text "null", so they stay distinguishable from an empty
     * string in the sent properties.
     */
    private fun String?.orNullText(): String = this ?: "null"

    /**
     * Maps true to 是 and false to 否 for every boolean property except the open-hours flag.
     */
    private fun Boolean.toYesNoText() = if (this) "是" else "否"
}
