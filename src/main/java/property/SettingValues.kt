/*
 * Builds each payment-service setting as a JsonField. The key is the property's display name, and
 * the value is read from the matching use case when the field is built.
 */
package property

import app.payment.PaymentMethodUseCase.CarPlateUseCase
import app.payment.PaymentMethodUseCase.MochiPassUseCase
import app.payment.PaymentMethodUseCase.TermOfServiceUseCase

/** The member's payment-service settings as analytics user properties. */
object SettingValues {
    fun carPlateField(useCase: CarPlateUseCase) = JsonField("已綁定車牌", useCase.hasPlates())

    fun mochiPassField(useCase: MochiPassUseCase) = JsonField("MochiPass 會員", useCase.isMochiPassMember())

    fun termOfServiceField(useCase: TermOfServiceUseCase) = JsonField("已同意服務條款", useCase.isTermOfServiceAgreed())
}
