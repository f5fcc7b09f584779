/*
 * Reports card-management, card-add and bonus-redemption-setting events, either as bare event
 * names through trackEvent or with small Chinese-keyed property maps through
 * trackEventWithProperties. The nested enums and the CardAction sealed class hold the Chinese
 * labels sent as property values, so callers pass a typed choice rather than a raw string.
 * trackManageCardPageView is the only method that also forwards to
 * trackEventSecondaryWithProperties, under an English event name.
 */
package analytics

class CardManagementTracker : BaseTracker() {
    /**
     * 卡片管理頁面 - 新增卡片頁頁面
     */
    fun trackAddCardClick() {
        trackEvent("卡片管理頁-新增卡片_點擊")
    }

    /**
     * 卡片管理頁面 - 管理車牌設定頁面
     */
    fun trackManageCardSettingsClick() {
        trackEvent("卡片管理頁-查看車牌設定_點擊")
    }

    /*
     * 卡片管理頁面 - 點擊離開
     */
    fun trackManageCardLeave() {
        trackEvent("卡片管理頁_離開")
    }

    /**
     * 卡片管理頁面 - 刪除卡片彈跳窗
     */
    fun trackDeleteCardDialogClick(action: CardAction) {
        val params =
            mapOf(
                "動作" to action.label,
            )
        trackEventWithProperties("卡片管理頁-刪除卡片dialog_點擊", params)
    }

    /**
     * 卡片管理萃單頁面 - pageview
     */
    fun trackManageCardPageView(state: String) {
        val params =
            mapOf(
                "state" to state,
            )
        trackEventWithProperties("卡片管理頁_pageview", params)
        // A second map with the same single entry is built for the secondary call, so both events
        // report the identical state string.
        val params2 =
            mapOf(
                "state" to state,
            )
        // The secondary event has its own English name with a double underscore, so a search by
        // the Chinese primary name will not find it.
        trackEventSecondaryWithProperties("manage_credit_card__pageview", params2)
    }

    /**
     * 卡片新增頁-是否開啟紅利折抵彈跳窗
     */
    fun trackAddCardRedeemDialogClick(action: RedeemBonusSwitch) {
        // The value is read from label2; for example, RedeemBonusSwitch.CANCEL sends 動作=取消.
        val params =
            mapOf(
                "動作" to action.label2,
            )
        trackEventWithProperties("卡片新增頁-是否開啟紅利折抵dialog_點擊", params)
    }

    /**
     * Records the redemption dialog being shown, keyed by bank and card category under the same 銀行
     * and 卡種 keys that trackCardInfo uses.
     */
    fun trackAddCardRedeemDialogView(
        bankName: String,
        creditCardCategory: String,
    ) {
        val params =
            mapOf(
                "銀行" to bankName,
                "卡種" to creditCardCategory,
            )
        trackEventWithProperties("卡片新增頁-是否開啟紅利折抵dialog_pageview", params)
    }

    /*
     * 卡片管理頁面 - 紅利折抵設定 - 優惠說明按鈕 - 點擊
     */
    fun trackRedeemSettingsPromoClick() {
        trackEvent("卡片管理頁-紅利折抵設定-優惠說明按鈕_點擊")
    }

    /**
     * 卡片管理頁面 - 紅利折抵設定 - pageview
     */
    fun trackRedeemSettingsPageView() {
        trackEvent("卡片管理頁-紅利折抵設定_pageview")
    }

    /*
     * 卡片管理頁面 - 紅利折抵設定 - 折抵開關 - 點擊
     */
    fun trackRedeemToggleClick(toggleRedeemBonusPoints: RedeemBonusToggleAction) {
        // Sends the switch position before the tap: passing DISABLE sends 點擊前狀態=關閉, while
        // trackRedeemToggleUpdateComplete reports the position after the update.
        val params =
            mapOf(
                "點擊前狀態" to toggleRedeemBonusPoints.label3,
            )
        trackEventWithProperties("卡片管理頁-紅利折抵設定-折抵開關_點擊", params)
    }

    /**
     * 卡片管理頁面-紅利折抵設定-折抵開關-更新完成
     * 事件：卡片管理頁-紅利折抵設定-折抵開關-更新_完成
     * 參數：更新後狀態
     */
    fun trackRedeemToggleUpdateComplete(toggleRedeemBonusPointsState: RedeemBonusToggleState) {
        val params =
            mapOf(
                "更新後狀態" to toggleRedeemBonusPointsState.label,
            )
        trackEventWithProperties("卡片管理頁-紅利折抵設定-折抵開關-更新_完成", params)
    }

    /**
     * Each enum keeps its text under a different property name (label2, label3, label), so each
     * call site must read the matching one.
     */
    enum class RedeemBonusSwitch(val label2: String) {
        ENABLED("啟用"),
        CANCEL("取消"),
    }

    enum class RedeemBonusToggleAction(val label3: String) {
        ENABLE("開啟"),
        DISABLE("關閉"),
    }

    enum class RedeemBonusToggleState(val label: String) {
        ENABLED("已開啟"),
        DISABLED("已關閉"),
    }

    /**
     * Uses singleton objects rather than enum entries; each object carries the dialog button label
     * that trackDeleteCardDialogClick sends as 動作.
     */
    sealed class CardAction(val label: String) {
        object EditCardAction : CardAction("修改卡片")

        object DeleteCardAction : CardAction("刪除卡片")

        object CancelAction : CardAction("取消")
    }

    /** A page of the card screens shown, under its name. */
    fun trackPageView(page: String) = trackEvent("${page}_pageview")

    /** 卡片管理頁 - 卡片資訊 - 點擊 */
    fun trackCardInfoClick() = trackEvent("卡片管理頁-卡片資訊_點擊")

    /**
     * For example, a bank name and category pair are sent as 銀行 and 卡種 with the card-info
     * page-view event.
     */
    fun trackCardInfo(bankName: String, categoryName: String) =
        trackEventWithProperties("卡片管理頁-卡片資訊_pageview", mapOf("銀行" to bankName, "卡種" to categoryName))

    /** 卡片管理頁 - 卡片 - 點擊 */
    fun trackCardClick() = trackEvent("卡片管理頁-卡片_點擊")

    /** 卡片管理頁 - 卡片選項 - 點擊 */
    fun trackCardOptionsClick() = trackEvent("卡片管理頁-卡片選項_點擊")
}
