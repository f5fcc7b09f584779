/*
 * A closed set of payment setup states, each a singleton object carrying a fixed Chinese label.
 */
package analytics

sealed class PaymentState2(val label: String) {
    object StopAutoPayFailed : PaymentState2("路停自動繳綁定失敗")

    object PaymentSetupPending : PaymentState2("尚未完成付款設定")

    object CityParkingBinding : PaymentState2("北市公有停車綁定中")

    object CityParkingBindingFailed : PaymentState2("北市公有停車綁定失敗")
}
