/*
 * Lists the sidebar settings entries, each pairing a drawable resource id with its display title.
 */
package app.sidebar

import com.cylemex.autopass.R

enum class SettingsMenu(val iconResId: Int, val title: String) {
    PAYMENT_RECORD(R.drawable.ic_menu_receipt, "消費紀錄"),
    CAR_PLATE_SETTING(R.drawable.ic_menu_car, "付款車牌"),
    PAYMENT_METHOD_SETTING(R.drawable.ic_menu_payment, "付款方式"),
    RECEIPT_SETTING(R.drawable.ic_menu_receipt_setting, "發票設定")
}
