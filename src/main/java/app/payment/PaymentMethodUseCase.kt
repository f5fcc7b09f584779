/*
 * Splits payment-related queries into small sealed subtypes, each delegating to the
 * PaymentSettingUseCase held in the protected useCase field. LinePayPaymentUseCase extends
 * CreditCardUseCase, so it has the card queries plus its own LinePay card check. The other
 * subtypes cover MochiPass, plates and terms of service.
 */
package app.payment

import com.cylemex.autopass.domain.model.CardType
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.TaipeiCity

sealed class PaymentMethodUseCase(protected val useCase: PaymentSettingUseCase) {
    open class CreditCardUseCase(useCase: PaymentSettingUseCase) : PaymentMethodUseCase(useCase) {
        open fun hasCreditCard(): Boolean {
            return useCase.hasCreditCard()
        }

        fun getBankName(): String {
            return useCase.bankName
        }

        fun isLinePayEnabled(): Boolean {
            // This reports PaymentSettingUseCase.isCreditCardEnabled, which resolves to whether
            // the last credit card payment succeeded.
            return useCase.isCreditCardEnabled()
        }

        fun getLastFourCode(): String {
            // Empty string when no card is stored.
            return useCase.getCreditCard()?.lastFourCode ?: ""
        }
    }

    class MochiPassUseCase(useCase: PaymentSettingUseCase) : PaymentMethodUseCase(useCase) {
        fun getMochiPassPlates(): List<LicensePlate> {
            return useCase.getMochiPassPlates()
        }

        fun isMochiPassMember(): Boolean {
            return useCase.isMochiPassMember
        }
    }

    class LinePayPaymentUseCase(useCase: PaymentSettingUseCase) : CreditCardUseCase(useCase) {
        fun isLinePayCard(): Boolean {
            // False whenever barcode pay is reported enabled or no card is stored, since a null
            // card type never equals LinePay.
            return !useCase.isBarcodePayEnabled() && useCase.getCreditCard()?.cardType() == CardType.LinePay
        }
    }

    class CarPlateUseCase(useCase: PaymentSettingUseCase) : PaymentMethodUseCase(useCase) {

        fun hasPlates(): Boolean {
            return useCase.hasPlates()
        }

        fun getPlates(): List<LicensePlate> {
            return useCase.getAllPlates()
        }

        fun getBindingFailedPlates(): List<LicensePlate> {
            // Keeps plates whose Taipei city parking lot state is BindingFailed, the same test
            // MemberAlertStateMapper applies.
            return getPlates().filter { it.cityParkinglots.taipeiCity.state() is TaipeiCity.TaipeiState.BindingFailed }
        }
    }

    class TermOfServiceUseCase(useCase: PaymentSettingUseCase) : PaymentMethodUseCase(useCase) {
        fun isTermOfServiceAgreed(): Boolean {
            return useCase.isTermOfServiceAgreed()
        }
    }
}
