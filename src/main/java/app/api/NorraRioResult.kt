/*
 * Models a scanning payment outcome as either a completed result built from an MqttAction or the
 * NorraRioNone singleton. The MAPPER companion reads the action's options and nested data. It
 * turns missing strings into empty strings and reformats the amounts through ParsedAmount.
 */
package app.api

import com.cylemex.autopass.domain.model.ParsedAmount

sealed class NorraRioResult {
    data class NorraRioComplete(
        val isPaymentSuccess: Boolean,
        val paymentToken: String,
        val storeName: String,
        val amount: String, // $付き
        val discountAmount: String?, // nullの可能性あり
        val invoiceOrderId: String,
        val invoiceOrderUrl: String
    ) : NorraRioResult() {

        /**
         * Domain Layerで使うModelに変換するMapper
         */
        companion object MAPPER {

            /**
             * MqttActionをBarcodePaymentCompleteへmap
             */
            fun map(mqttAction: MqttAction): NorraRioComplete {
                // Data may be null. Every data-derived field below then becomes an empty string,
                // and the discount becomes null.
                val optData = mqttAction.option.data
                // isPaymentSuccess is true only when status is exactly "success". A null or any
                // other status gives false.
                return NorraRioComplete(
                    isPaymentSuccess = mqttAction.option.status == "success",
                    paymentToken = mqttAction.option.paymentToken ?: "",
                    storeName = optData?.storeName ?: "",
                    amount = optData?.amount?.let { ParsedAmount.parse(it).toDollarString() } ?: "",
                    discountAmount = formatDiscountTotal(optData?.discounts.orEmpty()),
                    invoiceOrderId = optData?.invoiceOrderId ?: "",
                    invoiceOrderUrl = optData?.invoiceOrderUrl ?: ""
                )
            }

            /**
             * 複数あるDiscountの合計を$付きの金額文字列に
             */
            private fun formatDiscountTotal(discounts: List<MqttAction.Option.Data.Discount>): String? {
                if (discounts.isEmpty()) {
                    return null  // 空のリストはreduceできないため
                }
                // Each price is parsed and their original amounts are summed left to right. The
                // total is then parsed again to format it with a dollar sign. With a single
                // discount, the result is just that price reformatted.
                return discounts.map { ParsedAmount.parse(it.price).originalAmount }
                    .reduce { total, amount -> total + amount }
                    .let {
                        ParsedAmount.parse(it).toDollarString()
                    }
            }
        }
    }

    /**
     * Singleton for the case where there is no completed payment result.
     */
    object NorraRioNone : NorraRioResult()
}
