/*
 * Sends car voice assistant analytics events through the inherited trackEvent and
 * trackEventWithProperties, one method per screen action across the first-run guide, home, waiting
 * and result screens. Methods that carry context take raw values and turn them into the strings
 * the event properties use: booleans become fixed Chinese labels or y/n, the wait time gets a
 * seconds suffix, and the voice state comes from VoiceStatus.text. No state is kept between calls,
 * so events of one query share a search id and voice input only if each call is given the same
 * ones.
 */
package analytics

class CarVoiceAssistantTracker : BaseTracker() {

    /**
     * Guide and home events that need no context go through trackEvent with no properties.
     */
    fun trackGuideStartExperienceClick() {
        trackEvent(eventName = "行車智能助手-首次引導頁-開始體驗_點擊")
    }

    fun trackGuideLeave() {
        trackEvent(eventName = "行車智能助手-首次引導頁_離開")
    }

    /**
     * 麥克風初始授權dialog 的「動作」，值為「允許」或「不允許」。
     */
    fun trackMicrophoneAuthDialogClick(isAllowed: Boolean) {
        trackEventWithProperties(
            eventName = "行車智能助手-首次引導頁-麥克風初始授權dialog_點擊",
            params = mapOf(
                "動作" to (if (isAllowed) "允許" else "不允許")
            )
        )
    }

    fun trackGuidePageView() {
        trackEvent(eventName = "行車智能助手-首次引導頁_pageview")
    }

    /**
     * Leave events use the same "search id" and "voice input" keys as their screen's pageview, so
     * these key strings must stay identical across methods for the events to match.
     */
    fun trackResultPageLeave(searchId: String, voiceInput: String) {
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析結果頁_離開",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput
            )
        )
    }

    /**
     * @param searchId 搜尋id
     * @param voiceInput 語音輸入
     * @param isCorrect 是否正確 |正確或錯誤|
     */
    fun trackResultFeedbackClick(
        searchId: String,
        voiceInput: String,
        isCorrect: Boolean
    ) {
        // The verdict is sent as 正確 (correct) or 錯誤 (wrong); trackFeedbackClick below sends the
        // same ids with no verdict under a different event name.
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析結果頁-結果回饋_點擊",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput,
                "是否正確" to (if (isCorrect) "正確" else "錯誤")
            )
        )
    }

    /**
     * @param searchId 搜尋id
     * @param voiceInput 語音輸入
     */
    fun trackFeedbackClick(searchId: String, voiceInput: String) {
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析結果頁-回饋_點擊",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput
            )
        )
    }

    fun trackResultPageView(
        searchId: String,
        voiceInput: String,
        searchResultLatLong: String,
        isPoiFiltered: Boolean
    ) {
        // The lat/long string is sent as given, without parsing; the POI flag becomes "y" or "n"
        // rather than a Chinese label like the other booleans, e.g. isPoiFiltered=true yields "y".
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析結果頁_pageview",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput,
                "搜尋結果經緯度" to searchResultLatLong,
                "POI篩選結果" to (if (isPoiFiltered) "y" else "n")
            )
        )
    }

    fun trackResultUpgradeClick(isUpgraded: Boolean) {
        // Uses the same upgrade-status mapping as trackHomeUpgradeClick; the two differ only in
        // event name, so the source screen is told apart by name alone.
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析結果頁-升級方案_點擊",
            params = mapOf(
                "升級狀態" to (if (isUpgraded) "已升級" else "尚未升級")
            )
        )
    }

    fun trackWaitPageLeave(searchId: String, voiceInput: String) {
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析等待頁_離開",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput
            )
        )
    }

    fun trackNoResultDialogPageView(searchId: String, voiceInput: String) {
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析等待頁-無結果dialog_pageview",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput
            )
        )
    }

    fun trackWaitPageView(searchId: String, voiceInput: String, waitSeconds: Int) {
        // The wait is formatted as text with a seconds suffix, e.g. waitSeconds=5 gives "5秒"; the
        // number is not range-checked, so zero or negative values pass through unchanged.
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析等待頁_pageview",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput,
                "等待時間" to "${waitSeconds}秒"
            )
        )
    }

    fun trackTimeoutDialogPageView(searchId: String, voiceInput: String) {
        trackEventWithProperties(
            eventName = "行車智能助手-AI解析等待頁-逾時dialog_pageview",
            params = mapOf(
                "search id" to searchId,
                "voice input" to voiceInput
            )
        )
    }

    fun trackHomeLeave() {
        trackEvent(eventName = "行車智能助手-主頁_離開")
    }

    fun trackHomeFeedbackClick() {
        trackEvent(eventName = "行車智能助手-主頁-回饋_點擊")
    }

    fun trackHomeOpenMicPermissionClick() {
        trackEvent(eventName = "行車智能助手-主頁-前往開啟麥克風權限_點擊")
    }

    fun trackHomeUpgradeClick(isUpgraded: Boolean) {
        trackEventWithProperties(
            eventName = "行車智能助手-主頁-升級方案_點擊",
            params = mapOf(
                "升級狀態" to (if (isUpgraded) "已升級" else "尚未升級")
            )
        )
    }

    fun trackHomePageView(voiceStatus: VoiceStatus) {
        // Sends the enum's text, not its name, so renaming a VoiceStatus constant leaves the
        // reported value unchanged while editing its text changes it.
        trackEventWithProperties(
            eventName = "行車智能助手-主頁_pageview",
            params = mapOf(
                "語音狀態" to voiceStatus.text
            )
        )
    }

    fun trackHomeVoiceRecognitionDone(voiceInput: String) {
        trackEventWithProperties(
            eventName = "行車智能助手-主頁-語音辨識_完成",
            params = mapOf(
                "voice input" to voiceInput
            )
        )
    }
}
