/*
 * Reports analytics events for the search page: a click on a search result, with its place details
 * and the keyword, and a click on the assistant entry.
 */
package analytics

class SearchPageEvents: BaseTracker() {
    fun trackSearchResultClick(
            title: String,
            keyword: String,
            lat: Double,
            lng: Double,
            placeId: String
    ) {
        // Coordinates are converted with toString, so 25.03 is sent as "25.03" and every property
        // value is a string.
        trackEventWithProperties("搜尋頁-搜尋結果_點擊", mapOf(
                "名稱" to title,
                "搜尋字串" to keyword,
                "google_place_id" to placeId,
                "lat" to lat.toString(),
                "lng" to lng.toString()
        ))
    }

    fun trackAssistantClick() {
        trackEvent("搜尋頁-行車智能助手_點擊")
    }
}
