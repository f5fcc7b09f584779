package app.payment.barcode2

/**
 * fromErrorCode matches incoming codes against code. title and message are the full texts, and
 * shortMessage is the brief form.
 */
enum class NorraRioError(
    val code: String,
    val title: String,
    val message: String,
    val shortMessage: String
) {
    USER_HAS_NO_CREDIT_CARD(
        code = "user_has_no_credit_card",
        title = "請先完成付款設定",
        message = "您目前沒有綁定的付款方式，欲繼續使用，請前往綁定。",
        shortMessage = "未設定付款方式"
    ),
    LINE_PAY_NOT_SUPPORTED(
        code = "line_pay_not_supported",
        title = "LINE Pay 無法使用條碼付款",
        message = "目前綁定的 LINE Pay 付款方式暫時不支援條碼付款，欲繼續使用，請前往更換。",
        shortMessage = "LINEPay 無法使用"
    ),
    USER_PAYMENT_FROZEN(
        code = "user_payment_frozen",
        title = "權限已凍結",
        message = "您的帳戶付款權限已被凍結，詳情請聯繫客服。",
        shortMessage = "權限已凍結"
    ),
    UNKNOWN(
        code = "",
        title = "條碼讀取失敗",
        message = "目前無法讀取付款條碼，請稍後再嘗試。",
        shortMessage = "條碼讀取失敗"
    ) // Default case for unknown errors
    ;

    companion object {
        /**
         * Converts a string error code to its corresponding NorraRioError enum value.
         * If the code does not match any known value, it returns UNKNOWN.
         *
         * @param errorCode The incoming error code string.
         * @return The matching NorraRioError enum instance.
         */
        fun fromErrorCode(errorCode: String): NorraRioError {
            // Matching is exact and case-sensitive, and the first entry in declaration order wins,
            // so each code must stay unique.
            return values().firstOrNull { it.code == errorCode } ?: UNKNOWN
        }
    }
}
