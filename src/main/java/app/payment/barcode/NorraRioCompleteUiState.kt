package app.payment.barcode

/**
 * 條碼支付完成頁面 UI 狀態
 */
data class NorraRioCompleteUiState(
    val gasStationName: String,           // 加油站名稱
    val amount: String,                   // 支付金額
    val discountAmount: String?,          // 優惠金額，可為 null
    val url: String
)
