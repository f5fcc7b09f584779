/*
 * Records tutorial swipes, skip and start taps, and a page view with dwell time for each of the
 * four pages.
 */
package analytics

class TutorialEvents : BaseTracker() {
    fun trackTutorialIntroSlide() {
        trackEvent("tutorial-介紹_滑動")
    }

    fun trackTutorialSkip() {
        trackEvent("tutorial-略過_點擊")
    }

    fun trackTutorialStartTap() {
        trackEvent("tutorial-開始按鈕_點擊")
    }

    fun trackTutorialStartPageView(duration: Float) {
        // Each page view formats the Float duration with its default text plus 秒, so 2.0 becomes
        // "2.0秒" and keeps its ".0".
        trackEventWithProperties(
            "tutorial-P1-開始啟程_pageview",
            mapOf("畫面停留時間" to "${duration}秒")
        )
    }

    fun trackTutorialFindSpotPageView(duration: Float) {
        trackEventWithProperties(
            "tutorial-P2-找車位_pageview",
            mapOf("畫面停留時間" to "${duration}秒")
        )
    }

    fun trackTutorialPlatePageView(duration: Float) {
        trackEventWithProperties(
            "tutorial-P3-車牌通行證_pageview",
            mapOf("畫面停留時間" to "${duration}秒")
        )
    }

    fun trackTutorialRoutePageView(duration: Float) {
        trackEventWithProperties(
            "tutorial-P4-開到哪付到哪_pageview",
            mapOf("畫面停留時間" to "${duration}秒")
        )
    }
}
