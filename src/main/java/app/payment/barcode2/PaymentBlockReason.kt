package app.payment.barcode2

/**
 * BarcodeResult.Failure carries one of these to say why a barcode check was blocked.
 */
enum class PaymentBlockReason {
    // 用戶被凍結
    USER_FROZEN,
    // 未綁定付款方式
    PAYMENT_METHOD_NOT_SETUP,
    // LINE Pay 不支援條碼支付
    LINE_PAY_NOT_SUPPORTED,
    // 需要設定錢包支付密碼
    WALLET_PASSWORD_NOT_SETUP,
    // 上次支付未成功
    LAST_PAYMENT_NOT_SUCCESS
}
