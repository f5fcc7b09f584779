/*
 * Answers plate, card, MochiPass and terms questions by reading AutopassService on each call.
 * Barcode and card-enabled checks are passed on to PaymentBarcodeUseCase and CreditCardUseCase.
 * The PaymentMethodUseCase subtypes built by PaymentUseCaseRegistry call into this class, so its
 * defaults for a missing profile or card decide what they see.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.PaymentSettingState

class PaymentSettingUseCase(
    private val userRepository: AutopassService,
    private val creditCardUseCase: CreditCardUseCase,
    private val norraRioUseCase: PaymentBarcodeUseCase
) {
    fun getAllPlates(): List<LicensePlate> {
        return plates
    }

    fun getMochiPassPlates(): List<LicensePlate> {
        return plates.filter { it.isMochiPassEnabled }
    }

    val isMochiPassMember: Boolean
        get() {
            return userRepository.getCurrentProfile()?.isMochiPassMember ?: false
        }

    /**
     * Fetched from the service on every access with no caching, so getAllPlates,
     * getMochiPassPlates and hasPlates each query it again.
     */
    private val plates: List<LicensePlate>
        get() {
            return userRepository.getLicensePlates()
        }

    fun getCreditCard(): CreditCard? {
        return userRepository.getCreditCard()
    }

    val bankName: String
        get() {
            // Empty string when there is no card or the card has no bank.
            return userRepository.getCreditCard()?.bank?.shortName ?: ""
        }

    fun getPaymentSettingState(): PaymentSettingState {
        return PaymentSettingState.create(hasCreditCard(), hasPlates())
    }

    fun hasCreditCard(): Boolean {
        return getCreditCard() != null
    }

    fun hasPlates(): Boolean {
        return plates.isNotEmpty()
    }

    fun isTermOfServiceAgreed(): Boolean {
        // A missing profile, city or Taipei entry all count as not agreed.
        return userRepository.getCurrentProfile()?.city?.taipei?.termOfServiceAgree ?: false
    }

    fun isBarcodePayEnabled(): Boolean {
        // Reports norraRioUseCase.isLinePaySupported.
        return norraRioUseCase.isLinePaySupported()
    }

    fun isCreditCardEnabled(): Boolean {
        return creditCardUseCase.isLastPaymentSuccessful()
    }
}
