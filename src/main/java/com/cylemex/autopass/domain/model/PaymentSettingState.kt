/*
 * Reports which of payment method and car plate are still missing, with a short label for each
 * case in eventValue.
 */
package com.cylemex.autopass.domain.model

enum class PaymentSettingState(val eventValue: String) {
    /**
     * 沒有設定付款方式也沒有車牌
     */
    NONE("無卡無車"),

    /**
     * 沒有設定付款方式
     */
    NO_PAYMENT_METHOD("無卡"),

    /**
     * 尚未設定任何車牌
     */
    NO_CAR_PLATE("無車"),

    /**
     * 所有的資料設定都完成了
     */
    COMPLETE("");

    companion object {
        fun create(hasPaymentMethod: Boolean, hasCarPlate: Boolean): PaymentSettingState {
            return when {
                // The both-missing case is checked first: (false, true) gives NO_PAYMENT_METHOD,
                // and (true, true) gives COMPLETE.
                !hasPaymentMethod && !hasCarPlate -> NONE
                !hasPaymentMethod -> NO_PAYMENT_METHOD
                !hasCarPlate -> NO_CAR_PLATE
                else -> COMPLETE
            }
        }
    }
}
