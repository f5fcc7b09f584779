/*
 * Builds analytics event names and property maps for the self-service fueling flow and passes them
 * to the inherited trackEvent and trackEventWithProperties. The nested enums supply text that is
 * either spliced into event names or sent as property values. PreAuthAction subclasses carry their
 * own event name and any extra fields. Most methods repeat the same three properties (request id,
 * station name and cell display), so callers must supply them on every call, since the class keeps
 * no state between calls.
 */
package analytics

class GasStationTracker : BaseTracker() {

  fun trackStep(step: ParkingStep, action: EventAction) {
    // The step text and action text are joined with an underscore; for example, UNLOCKED with
    // PAGEVIEW gives a name ending in 可取槍_pageview.
    trackEvent("自助加油-${step.text}_${action.text}")
  }

  fun trackUnifiedSettings(action: ParkingCellAction) {
    // Only CONFIRM gets the completed suffix, while CANCEL and TUTORIAL both produce the leave
    // suffix.
    trackEvent("自助加油-統編設定_${if (action == ParkingCellAction.CONFIRM) "完成" else "離開"}")
  }

  fun trackCellConfirm(
    requestId: String,
    gasStationName: String,
    parkingCellDisplay: String,
    action: ParkingCellAction
  ) {
    trackEventWithProperties(
      eventName = when (action) {
        ParkingCellAction.CONFIRM -> "自助加油-島格位置確認-正確_點擊"
        ParkingCellAction.CANCEL -> "自助加油-島格位置確認-錯誤_點擊"
        else -> "自助加油-島格位置確認-教學_點擊"
      },
      params = mapOf(
        "加油要求id" to requestId,
        "加油站名稱" to gasStationName,
        "加油島格" to parkingCellDisplay,
      )
    )
  }

  fun trackDispatchNotice(
    requestId: String,
    gasStationName: String,
    parkingCellDisplay: String,
    action: ParkingCellAction
  ) {
    trackEventWithProperties(
      eventName = "自助加油-車辨通知-${if (action == ParkingCellAction.CONFIRM) "開始" else "取消"}_點擊",
      params = mapOf(
        "加油要求id" to requestId,
        "加油站名稱" to gasStationName,
        "加油島格" to parkingCellDisplay,
      )
    )
  }

  fun trackDispatchNoticePageview(
    requestId: String,
    gasStationName: String,
    parkingCellDisplay: String,
  ) {
    trackEventWithProperties(
      eventName = "自助加油-車辨通知_pageview",
      params = mapOf(
        "加油要求id" to requestId,
        "加油站名稱" to gasStationName,
        "加油島格" to parkingCellDisplay,
      )
    )
  }

  fun trackCellPageview(
    requestId: String,
    gasStationName: String,
    parkingCellDisplay: String,
  ) {
    trackEventWithProperties(
      eventName = "自助加油-島格位置確認_pageview",
      params = mapOf(
        "加油要求id" to requestId,
        "加油站名稱" to gasStationName,
        "加油島格" to parkingCellDisplay,
      )
    )
  }

  fun trackPreAuth(
    requestId: String,
    gasStationName: String,
    parkingCellDisplay: String,
    preAuthAction: PreAuthAction
  ) {
    // Declared as var because the when below replaces it with an enlarged copy for actions that
    // add properties.
    var param: Map<String, String> = mapOf(
      "加油要求id" to requestId,
      "加油站名稱" to gasStationName,
      "加油島格" to parkingCellDisplay
    )
    // Some actions carry extra properties on top of the common ones
    when (preAuthAction) {
      // The when covers all six subclasses. Branches that add nothing simply evaluate param
      // unchanged, leaving the three common properties.
      PreAuthAction.PreAuthAddPayment -> param
      is PreAuthAction.SettingUbn -> {
        // Map plus returns a new map, so the shared base map is never mutated; on a duplicate key,
        // the right-hand value wins.
        param = param + mapOf("統編號碼" to preAuthAction.ubn)
      }
      is PreAuthAction.PreAuthPay -> {
        param = param + mapOf("付款方式" to preAuthAction.preAuthPaymentState.text)
      }
      is PreAuthAction.PayFail -> {
        // A failed payment records both the payment method text and the caller-supplied reason.
        param = param + mapOf(
          "付款方式" to preAuthAction.preAuthPaymentState.text,
          "失敗原因" to preAuthAction.reason
        )
      }
      PreAuthAction.PreAuthCancel,
      PreAuthAction.PreAuthInterrupt,
      -> param
    }
    // The event name comes from the action instance itself rather than from a when here.
    trackEventWithProperties(
      eventName = preAuthAction.eventName,
      params = param
    )
  }

  fun trackPreAuthPageview(
    requestId: String,
    gasStationName: String,
    parkingCellDisplay: String,
    preAuthPaymentState: PreAuthPaymentState
  ) {
    // Unlike trackPreAuth, the payment state is always sent, under the key state, and the event
    // name is fixed.
    trackEventWithProperties(
      eventName = "自助加油-預授權_pageview",
      params = mapOf(
        "加油要求id" to requestId,
        "加油站名稱" to gasStationName,
        "加油島格" to parkingCellDisplay,
        "state" to preAuthPaymentState.text,
      )
    )
  }

  fun trackOfflineScanStart(url: String, source: String, state: ScanState) {
    // The url and source are forwarded exactly as given, alongside the scan state's text.
    trackEventWithProperties(
      eventName = "自助加油-線下掃描_開啟",
      params = mapOf(
        "source" to source,
        "url" to url,
        "state" to state.text,
      )
    )
  }

  fun trackSettingUbnPageview(
    ubn: String
  ) {
    trackEventWithProperties(
      eventName = "自助加油-統編設定_pageview",
      params = mapOf(
        "ubn" to ubn,
      )
    )
  }

  enum class ParkingStep(val text: String) {
    PRE_AUTH("準備中"),
    UNLOCKED("可取槍"),
    PICKED("進行中"),
    PAYMENT_COMPLETE("請款"),
  }

  enum class EventAction(val text: String) {
    PAGEVIEW("pageview"),
    INTERRUPT("中斷"),
    COMPLETE("完成"),
    FAIL("失敗"),
  }

  /**
   * Has no text, so each tracking method maps these constants to its own event names.
   */
  enum class ParkingCellAction {
    CONFIRM, CANCEL, TUTORIAL
  }

  enum class PreAuthPaymentState(val text: String) {
    NORMAL("normal"),
    WITHOUT_PAYMENT("未完成付款設定"),
    LINE_PAY("LINE Pay"),
    CREDIT_CARD("信用卡"),
  }

  enum class ScanState(val text: String) {
    NORMAL("normal"),
    NON_LOGIN("未登入"),
    NO_PERMISSION("未授權位置"),
    NON_DEFAULT_DISTRIBUTOR("預設付款通路衝突"),
  }

  /**
   * Each subclass fixes its event name through the constructor; data-class subclasses hold the
   * values trackPreAuth adds as properties, and object subclasses hold none.
   */
  sealed class PreAuthAction(val eventName: String) {
    object PreAuthAddPayment : PreAuthAction("自助加油-預授權-新增付款方式_點擊")
    data class SettingUbn(val ubn: String) : PreAuthAction("自助加油-預授權-統編設定_點擊")
    data class PreAuthPay(val preAuthPaymentState: PreAuthPaymentState) : PreAuthAction("自助加油-預授權-付款_點擊")
    data class PayFail(val preAuthPaymentState: PreAuthPaymentState, val reason: String) :
      PreAuthAction("自助加油-預授權-付款_失敗")

    object PreAuthCancel : PreAuthAction("自助加油-預授權-取消_點擊")
    object PreAuthInterrupt : PreAuthAction("自助加油-預授權_中斷")
  }
}
