package property

import app.payment.PaymentMethodUseCase.CarPlateUseCase
import app.payment.PaymentMethodUseCase.MochiPassUseCase
import app.payment.PaymentMethodUseCase.TermOfServiceUseCase

/** The payment-service settings SettingsReporter reports as analytics user properties. */
object SettingValues {
    fun carPlateField(useCase: CarPlateUseCase) = JsonField("車牌數", useCase.getPlates().size)

    fun mochiPassField(useCase: MochiPassUseCase) = JsonField("麻吉快速通會員", useCase.isMochiPassMember())

    fun termOfServiceField(useCase: TermOfServiceUseCase) = JsonField("同意服務條款", useCase.isTermOfServiceAgreed())
}
