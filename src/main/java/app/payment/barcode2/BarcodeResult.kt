package app.payment.barcode2

/**
 * 定義條碼檢查操作的結果。
 * 這個密封類封裝了一個操作可以產生的所有可能結果。
 */
sealed class BarcodeResult {
    /**
     * 操作成功完成。
     */
    object Success : BarcodeResult()

    /**
     * 操作因特定原因而失敗。
     * @param reason 操作被阻擋的原因。
     */
    data class Failure(val reason: PaymentBlockReason) : BarcodeResult()
}
