/*
 * Gives each failure case a fixed title, message and label; timeout text defers to the POS
 * machine, failure text points to payment settings.
 */
package app.payment.barcode2

enum class TransactionFailureMessage(
    val title: String,
    val message: String,
    val label: String
) {
    SCAN_TOO_LONG(
        title = "交易逾時",
        message = "交易結果以現場 POS 機為主，請與站員確認。",
        label = "交易逾時"
    ),
    SCAN_FAILED(
        title = "交易失敗",
        message = "付款卡片交易授權失敗。請前往「付款方式」頁，更新綁定設定後重試。",
        label = "交易失敗"
    )
}
