/*
 * Sends analytics events for the street-parking auto-pay setup, enable and reminder screens, each
 * through an inherited BaseTracker call with a fixed event name. Three sealed hierarchies carry
 * the Chinese labels that become parameter values: the enable state, the abnormal reasons an error
 * state lists, and where a reminder dialog was opened from. Every event that takes an AutoPayState
 * builds its parameters through buildStateParams, so they all report the same keys.
 * trackSetupComplete is the only method that sends to more than one channel; the class holds no
 * state of its own.
 */
package analytics

class AutoPayTracker : BaseTracker() {

    /**
     * The label is what analytics records as the enable-state value; only ErrorState carries extra
     * data.
     */
    sealed class AutoPayState(val label: String) {
        object EnabledState : AutoPayState("已啟用且正常運作")
        object DisabledState : AutoPayState("未啟用")
        /**
         * The reason list is not checked for emptiness; an empty list still makes buildStateParams
         * add the 異常原因 key, with an empty string as its value.
         */
        data class ErrorState(val reason: List<AbnormalReason>) : AutoPayState("已啟用但有異常") {
            /**
             * Replaces the data-class toString so the output shows only the reason list, not the
             * label.
             */
            override fun toString(): String = "Error(reason=$reason)"
        }
    }

    /**
     * Reason labels are joined into the 異常原因 value, not sent one by one.
     */
    sealed class AbnormalReason(val label: String) {
        object CountyBindingFailed : AbnormalReason("縣市綁定失敗")
        object TransactionFailed : AbnormalReason("交易失敗")
        object SettingsIncomplete : AbnormalReason("設定未完成")
    }

    /**
     * The label fills the "dialog 顯示來源" parameter of both reminder-dialog events.
     */
    sealed class AutoPayEntrySource(val label: String) {
        object SettingsPageSource : AutoPayEntrySource("路停自動繳設定頁")
        object OnboardingFlowSource : AutoPayEntrySource("Onboarding 流程")
    }

    /**
     * Returns a fresh map whose 自動繳費啟用狀態 key is always set; it is mutable so the error branch can
     * add a key. Example: ErrorState(listOf(CountyBindingFailed, TransactionFailed)) gives 異常原因 =
     * "縣市綁定失敗、交易失敗".
     */
    private fun buildStateParams(state: AutoPayState): MutableMap<String, String> {
        val params = mutableMapOf(
            "自動繳費啟用狀態" to state.label
        )
        // The smart cast is what makes state.reason reachable here.
        if (state is AutoPayState.ErrorState) {
            params["異常原因"] = state.reason.joinToString("、") { it.label }
        }
        return params
    }

    fun trackStartPageQueryEntryTap() {
        trackEvent(
            eventName = "路停自動繳啟動頁-查詢繳費入口-點擊"
        )
    }

    // 自動繳費設定完成 event (enabled -> on, otherwise off)
    fun trackSetupComplete(state: AutoPayState) {
        // Only EnabledState counts as on; DisabledState and every ErrorState both become "off",
        // though the first event below still tells them apart by label.
        val isSetupNow = state is AutoPayState.EnabledState
        val stateOnOff = if (isSetupNow) "on" else "off"

        // 自動繳費設定 - 自動繳費設定_完成
        val eventName1 = "自動繳費設定-自動繳費設定_完成"
        // Only this event carries the full state label and any abnormal reasons.
        trackEventWithProperties(eventName = eventName1, params = buildStateParams(state))

        // auto_paying_settings_setup__complete event
        trackEventSecondaryWithProperties(
            eventName = "auto_paying_settings_setup__complete",
            params = mapOf("state" to stateOnOff)
        )

        // 僅在啟用時送出
        if (isSetupNow) {
            // Uses the same English event name as the secondary call but goes to the tertiary
            // channel with no parameters.
            trackEventTertiary(
                eventName = "auto_paying_settings_setup__complete"
            )
        }
    }

    fun trackSetupGuideView() {
        trackEvent(
            eventName = "自動繳費設定-自動繳費引導頁_pageview"
        )
    }

    fun trackEnablePageLeave() {
        trackEvent(
            eventName = "路停自動繳啟用頁-離開"
        )
    }

    fun trackEnableNextStepTap() {
        trackEvent(
            eventName = "路停自動繳啟用頁-下一步_點擊"
        )
    }

    fun trackEnablePageView() {
        trackEvent(
            eventName = "路停自動繳啟用頁_pageview"
        )
    }

    fun trackEnableSkipTap() {
        trackEvent(
            eventName = "路停自動繳啟用頁-略過_點擊"
        )
    }

    fun trackBindFailureTap() {
        trackEvent(
            eventName = "路停自動繳啟用頁-綁定失敗_點擊"
        )
    }

    fun trackDisableConfirmDialogView() {
        trackEvent(
            eventName = "路停自動繳-確定不啟用自動繳-dialog_pageview"
        )
    }

    /**
     * The action string is recorded exactly as the caller passes it.
     */
    fun trackDisableConfirmTap(action: String) {
        trackEventWithProperties(
            eventName = "路停自動繳-確定不啟用自動繳-dialog_點擊",
            params = mapOf("動作" to action)
        )
    }

    /**
     * Goes only to the tertiary channel, with no primary event alongside.
     */
    fun trackOnboardingSetupComplete() {
        trackEventTertiary(
            eventName = "onboarding_auto_paying_setup__complete"
        )
    }

    fun trackSettingsPageLeave(state: AutoPayState) {
        trackEventWithProperties(
            eventName = "自動繳費設定-自動繳費設定頁_離開",
            params = buildStateParams(state)
        )
    }

    fun trackSettingsPageView(state: AutoPayState) {
        trackEventWithProperties(
            eventName = "自動繳費設定-自動繳費設定頁_pageview",
            params = buildStateParams(state)
        )
    }

    fun trackReminderDialogView(source: AutoPayEntrySource) {
        trackEventWithProperties(
            eventName = "路停自動繳-使用前提醒-dialog_pageview",
            params = mapOf("dialog 顯示來源" to source.label)
        )
    }

    /**
     * Records both the entry source and the caller's action, so taps can be split by where the
     * dialog opened.
     */
    fun trackReminderDialogTap(source: AutoPayEntrySource, action: String) {
        trackEventWithProperties(
            eventName = "路停自動繳-使用前提醒-dialog_點擊",
            params = mapOf(
                "dialog 顯示來源" to source.label,
                "動作" to action
            )
        )
    }

    fun trackFaqTap(state: AutoPayState) {
        trackEventWithProperties(
            eventName = "自動繳費設定-查看常見問題_點擊",
            params = buildStateParams(state)
        )
    }

    // 路停自動繳啟動頁
    fun trackScanEntryTap() {
        trackEvent(
            eventName = "路停自動繳啟動頁-掃描繳費入口-點擊"
        )
    }
}
