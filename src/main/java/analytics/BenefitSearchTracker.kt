/*
 * Each method reports one fixed event name through the inherited trackEvent or
 * trackEventWithProperties, and only searching and picking a card add string properties.
 */
package analytics

/** The credit-card benefit finder: searching banks and card categories, picking one. */
class BenefitSearchTracker : BaseTracker() {

    fun trackSearch(keyword: String, emptyResult: Boolean) {
        // emptyResult goes out as its string form, "true" or "false", because every property value
        // is a String.
        trackEventWithProperties("信用卡優惠-搜尋", mapOf("關鍵字" to keyword, "無結果" to emptyResult.toString()))
    }

    fun trackRefresh() = trackEvent("信用卡優惠-重新整理")

    fun trackCancelSearch() = trackEvent("信用卡優惠-取消搜尋")

    fun trackSelectCategory(bankName: String, creditCardCategoryName: String) {
        trackEventWithProperties("信用卡優惠-選擇卡片", mapOf("銀行" to bankName, "卡片" to creditCardCategoryName))
    }

    fun trackScreenView() = trackEvent("信用卡優惠_pageview")

    fun trackScreenExit() = trackEvent("信用卡優惠-離開")
}
