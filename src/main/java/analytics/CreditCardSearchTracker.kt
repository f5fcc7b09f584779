/*
 * Reports credit-card search screen events: bare taps and page views go through trackEvent, while
 * card taps and search results carry property maps through trackEventWithProperties.
 */
package analytics

class CreditCardSearchTracker : BaseTracker() {
    /*
     * 信用卡品牌 Tab - 點擊返回按鈕
     */
    fun trackReturnClick() {
        trackEvent("信用卡搜尋頁-返回_點擊")
    }

    /**
     * 信用卡品牌 Tab - 信用卡點擊
     */
    fun trackBankCardClick(
        bankName: String,
        creditCardCategoryName: String,
    ) {
        val params =
            mapOf(
                "銀行" to bankName,
                "信用卡" to creditCardCategoryName,
            )
        trackEventWithProperties("信用卡搜尋頁-信用卡_點擊", params)
    }

    /**
     * 信用卡品牌 Tab - Page View
     */
    fun trackPageView() {
        trackEvent("信用卡搜尋頁_pageview")
    }

    /**
     * 信用卡品牌 Tab - 點擊回報
     */
    fun trackReportClick() {
        trackEvent("信用卡搜尋頁-回報_點擊")
    }

    /**
     * 信用卡品牌 Tab - 點擊無結果回報
     */
    fun trackNoResultsReportClick() {
        trackEvent("信用卡搜尋頁-搜尋結果-無結果回報_點擊")
    }

    /**
     * 搜尋結果 Page View
     */
    fun trackSearchResults(
        keyword: String,
        isNoResult: Boolean,
    ) {
        // The Boolean is sent as the text "true" or "false" because the map holds only strings; a
        // search for "abc" with nothing found sends 關鍵字=abc and 是否無搜尋結果=true.
        val params =
            mapOf(
                "關鍵字" to keyword,
                "是否無搜尋結果" to isNoResult.toString(),
            )
        trackEventWithProperties("信用卡搜尋頁-搜尋結果_pageview", params)
    }
}
