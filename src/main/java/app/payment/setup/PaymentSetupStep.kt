/*
 * Maps a user's setup progress to the dialog text prompting them to finish it. Each entry carries
 * a title, message and dialog name, and NONE and UNKNOWN have empty strings for all three.
 */
package app.payment.setup

import app.payment.PaymentSettingUseCase

enum class PaymentSetupStep(
    val title: String,
    val message: String,
    val dialogName: String
) {
    SETUP_CAR_PLATE_AND_PAYMENT_METHOD(
        title = "兩步驟完成設定再繼續",
        message = "請先完成「付款車牌」設定與「付款方式」設定，再申請快速通。",
        dialogName = "設定付款與車牌dialog"
    ),
    SETUP_PAYMENT_METHOD(
        title = "請先設定付款方式",
        message = "請先完成「付款方式」設定，再申請快速通。",
        dialogName = "設定付款dialog"
    ),
    SETUP_CAR_PLATE(
        title = "請先設定付款車牌",
        message = "請先完成「付款車牌」設定，再申請快速通。",
        dialogName = "設定車牌dialog"
    ),
    NONE(
        "",
        "",
        ""
    ),
    UNKNOWN("", "", "");

    companion object {

        /**
         * Queries the use case on each check, so hasCreditCard and hasPlates may be called several
         * times. For example, a card without plates fails the first three checks and returns
         * SETUP_CAR_PLATE.
         */
        fun resolve(paymentServiceSettingUseCase: PaymentSettingUseCase): PaymentSetupStep {
            return when {
                paymentServiceSettingUseCase.hasCreditCard() && paymentServiceSettingUseCase.hasPlates() -> NONE
                !paymentServiceSettingUseCase.hasCreditCard() && !paymentServiceSettingUseCase.hasPlates() -> SETUP_CAR_PLATE_AND_PAYMENT_METHOD
                !paymentServiceSettingUseCase.hasCreditCard() -> SETUP_PAYMENT_METHOD
                !paymentServiceSettingUseCase.hasPlates() -> SETUP_CAR_PLATE
                else->UNKNOWN
            }
        }
    }
}
