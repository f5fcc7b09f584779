/*
 * Groups payment barcode calls on AutopassService: the barcode, a title from the first
 * norraRioHintBoards entry, and flags read from or written to the repository and its Bootstrap.
 * Each method makes one repository call.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.PaymentBarcode
import io.reactivex.Single

class PaymentBarcodeUseCase(private val userRepository: AutopassService) {

    fun getPaymentBarcode(): Single<PaymentBarcode> {
        return userRepository.fetchPaymentBarcode()
    }

    fun getPaymentTitle(): Single<String> {
        // An empty board list or a missing title yields an empty string rather than null.
        return userRepository.norraRioHintBoards().map { it.firstOrNull()?.attributes?.title.orEmpty() }
    }

    fun isPaymentSetupComplete(): Boolean {
        return userRepository.isNorraRioCarrierExpanding()
    }

    fun hasPaymentMethodRegistered(): Boolean {
        return userRepository.isNotificationsMuted()
    }

    fun isLinePaySupported(): Boolean {
        return userRepository.getBootstrap().isNorraRioSupportLinePay
    }

    fun setBarcodeEnabled(enabled: Boolean) {
        userRepository.setNorraRioCarrierExpanding(enabled)
    }

    fun resetPaymentBarcode() {
        userRepository.invalidateBoards()
    }
}
