/*
 * Creates one instance of each PaymentMethodUseCase subtype at construction, all over the same
 * PaymentSettingUseCase. Its getters hand out those same instances on every call.
 * MemberAlertStateMapper reads its plate and credit card use cases.
 */
package app.payment

import app.payment.PaymentMethodUseCase.CarPlateUseCase
import app.payment.PaymentMethodUseCase.CreditCardUseCase
import app.payment.PaymentMethodUseCase.LinePayPaymentUseCase
import app.payment.PaymentMethodUseCase.MochiPassUseCase
import app.payment.PaymentMethodUseCase.TermOfServiceUseCase

class PaymentUseCaseRegistry(useCase: PaymentSettingUseCase) {

    private val mochiPassUseCase =
        MochiPassUseCase(useCase)
    private val carPlateUseCase =
        CarPlateUseCase(useCase)
    private val creditCardUseCase =
        CreditCardUseCase(useCase)
    /**
     * Separate from creditCardUseCase even though LinePayPaymentUseCase extends CreditCardUseCase;
     * both share the one PaymentSettingUseCase.
     */
    private val linePayUseCase =
        LinePayPaymentUseCase(useCase)
    private val termOfServiceUseCase =
        TermOfServiceUseCase(useCase)

    fun getLinePayUseCase(): LinePayPaymentUseCase {
        return linePayUseCase
    }

    fun getCarPlateUseCase(): CarPlateUseCase {
        return carPlateUseCase
    }

    fun getMochiPassUseCase(): MochiPassUseCase {
        return mochiPassUseCase
    }

    fun getCreditCardUseCase(): CreditCardUseCase {
        return creditCardUseCase
    }

    fun getTermOfServiceUseCase(): TermOfServiceUseCase {
        return termOfServiceUseCase
    }
}
