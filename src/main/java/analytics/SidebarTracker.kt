/*
 * Reports sidebar interactions through the inherited trackEvent and trackEventWithProperties, with
 * one fixed event name per method; some methods attach a validation hint or a slot location and
 * id.
 */
package analytics

import items.SlotType
import items.ValidationState

class SidebarTracker : BaseTracker() {

  fun trackMacoinClick() {
    trackEvent("sidebar-基本功能-麻吉幣_點擊")
  }

  fun trackPlateClick(setupState: ValidationState) {
    // The hint property is the validation state's text, so one event name is split by setup state.
    trackEventWithProperties("sidebar-基本功能-付款車牌_點擊", mapOf("hint" to setupState.text))
  }

  fun trackPaymentMethodClick(setupState: ValidationState) {
    trackEventWithProperties("sidebar-基本功能-付款方式_點擊", mapOf("hint" to setupState.text))
  }

  fun trackConsumptionRecordClick() {
    trackEvent("sidebar-基本功能-消費紀錄_點擊")
  }

  fun trackInvoiceSettingClick() {
    trackEvent("sidebar-基本功能-發票設定_點擊")
  }

  fun trackMemberLevelView(source: SlotType, id: String) {
    // The location property comes from the SlotType's text, sent together with the caller's id.
    trackEventWithProperties(
      "sidebar-會員設定-會員等級顯示_點擊",
      mapOf(
        "位置" to source.text,
        "id" to id
      )
    )
  }

  fun trackMemberUsernameClick() {
    trackEvent("sidebar-會員設定-用戶名稱_點擊")
  }

  fun clickFooter() {
    trackEvent("sidebar-頁尾_點擊")
  }
}
