package app.norrario.carrierinfo

/**
 * sealed class 載具資訊
 */
sealed class CarrierInfo {
    /**
     * 產生器
     */
    companion object CarrierInfoFactory {
        /**
         * 建立 條碼
         * @param barcode 條碼 - 產生器參數
         * @param description 描述 - 產生器參數
         */
        fun createBarcode(barcode: String, description: String): Barcode = Barcode(barcode, description)

        /**
         * 建立 訊息
         * @param message 訊息 - 產生器參數
         */
        fun createMessage(message: String): Message = Message(message)
    }

    /**
     * class 條碼
     * @param barcode 條碼
     * @param description 描述
     */
    data class Barcode(val barcode: String, val description: String): CarrierInfo()

    /**
     * class 訊息
     * @param message 訊息
     */
    data class Message(val message: String): CarrierInfo()
}
