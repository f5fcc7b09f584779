/*
 * Reports the payment-setup prompt page per payment service type, plus the remaining-step dialogs.
 * Most event names start with PaymentTrackingMapper.serviceTypeLabel, so one method yields a
 * different event per service. The button methods share one event name ending "-付款設定提示頁-按鈕_點擊" and
 * are told apart by "項目", some adding the SetupStatus label as "點擊狀態". No state is kept; each call
 * sends one event.
 */
package analytics

import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentSetupStep
import app.payment.setup.SetupStatus
import com.cylemex.autopass.domain.model.PaymentServiceType

/**
 * 快速通（付款設定提示）相關事件追蹤器。
 */
class QuickPassAnalytics : BaseTracker() {

    fun trackSetupPageView(paymentServiceType: PaymentServiceType) {
        // Only the two parking-lot types add "類型", splitting Taipei public lots from the rest; any
        // other type sends the same page view with an empty map. For example,
        // PARKING_LOT_PRIVATELY_OWNED yields 類型 = 非北市公有.
        when (paymentServiceType) {
            PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC -> {
                trackEventWithProperties(
                    "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁_pageview",
                    mapOf("類型" to "北市公有")
                )
            }

            PaymentServiceType.PARKING_LOT_PRIVATELY_OWNED -> {
                trackEventWithProperties(
                    "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁_pageview",
                    mapOf("類型" to "非北市公有")
                )
            }

            else -> {
                trackEventWithProperties(
                    "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁_pageview",
                    emptyMap()
                )
            }
        }
    }

    fun trackSetupPageLeave(paymentServiceType: PaymentServiceType) {
        trackEvent("${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁_離開")
    }

    fun trackEntryButtonClick(setupConfig: PaymentServiceSetupConfig) {
        // The properties come wholly from PaymentTrackingMapper.toAnalyticsParams on the whole
        // config, and only its paymentServiceType feeds the event name.
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(setupConfig.paymentServiceType)}-付款設定提示頁-入口按鈕_點擊",
            PaymentTrackingMapper.toAnalyticsParams(setupConfig)
        )
    }

    fun trackPaymentCartClick(paymentServiceType: PaymentServiceType, state: SetupStatus) {
        // "項目" names the button and "點擊狀態" carries state.label, so clicks can be split by setup
        // status. The payment-method and apply-quick-pass methods below follow the same shape.
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-按鈕_點擊",
            mapOf(
                "項目" to "付款車牌",
                "點擊狀態" to state.label
            )
        )
    }

    fun trackPaymentMethodClick(paymentServiceType: PaymentServiceType, state: SetupStatus) {
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-按鈕_點擊",
            mapOf(
                "項目" to "付款方式",
                "點擊狀態" to state.label
            )
        )
    }

    fun trackApplyQuickPassClick(paymentServiceType: PaymentServiceType, state: SetupStatus) {
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-按鈕_點擊",
            mapOf(
                "項目" to "申請快速通",
                "點擊狀態" to state.label
            )
        )
    }

    fun trackParkingDiscountClick(paymentServiceType: PaymentServiceType) {
        // This and the three single-button methods after it send only "項目", with no setup status.
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-按鈕_點擊",
            mapOf("項目" to "北市公有停車條款")
        )
    }

    fun trackNearbyStationClick(paymentServiceType: PaymentServiceType) {
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-按鈕_點擊",
            mapOf("項目" to "附近場站")
        )
    }

    fun trackStationNavigationClick(paymentServiceType: PaymentServiceType) {
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-按鈕_點擊",
            mapOf("項目" to "場站導航")
        )
    }

    fun trackHelpClick(paymentServiceType: PaymentServiceType) {
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-按鈕_點擊",
            mapOf("項目" to "幫助")
        )
    }

    fun trackTabClick(tabName: String) {
        // The event name is fixed with the 加油站 prefix instead of a service-type label, and "點擊"
        // carries the tab name as given.
        trackEventWithProperties(
            "加油站-付款設定提示頁-分頁按鈕_點擊",
            mapOf("點擊" to tabName)
        )
    }

    fun trackSlideTutorial(paymentServiceType: PaymentServiceType, position: Int) {
        // position is sent as decimal text under "滑向頁面", so sliding to page 2 sends "2".
        trackEventWithProperties(
            "${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-tutorial_滑動",
            mapOf("滑向頁面" to position.toString())
        )
    }

    fun trackRemainStepView(remainStep: PaymentSetupStep) {
        // Remaining-step events use the fixed 快速通 prefix and take the dialog name from dialogName.
        // Go-setup and cancel send the same click event, told apart only by "動作".
        trackEvent("快速通-${remainStep.dialogName}_pageview")
    }

    fun trackRemainStepGoSetup(remainStep: PaymentSetupStep) {
        trackEventWithProperties(
            "快速通-${remainStep.dialogName}_點擊",
            mapOf("動作" to "前往設定")
        )
    }

    fun trackRemainStepCancel(remainStep: PaymentSetupStep) {
        trackEventWithProperties(
            "快速通-${remainStep.dialogName}_點擊",
            mapOf("動作" to "取消")
        )
    }

    /** The leave-setup dialog's "set up later". */
    fun trackSetupLater(paymentServiceType: PaymentServiceType) {
        // The event name takes the service-type label prefix, like the page-view and leave events
        // above.
        trackEvent("${PaymentTrackingMapper.serviceTypeLabel(paymentServiceType)}-付款設定提示頁-稍後設定_點擊")
    }
}
