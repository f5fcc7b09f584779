/*
 * Fetches the payment barcode through the use case, with a one-second minimum and a fifteen-second
 * limit on the wait.
 */
package app.barcode2

import com.cylemex.autopass.domain.model.PaymentBarcode
import io.reactivex.Single
import app.payment.PaymentBarcodeUseCase
import java.util.concurrent.TimeUnit

class BarcodeLoader(private val norraRioUseCase: PaymentBarcodeUseCase) {

    fun fetchBarcode(): Single<PaymentBarcode> {
        // Zip emits only once both the delay and the barcode have arrived.
        return Single.zip<Unit, PaymentBarcode, PaymentBarcode>(
            Single.just(Unit).delay(1000L, TimeUnit.MILLISECONDS),
            norraRioUseCase.getPaymentBarcode()
        ) { _, paymentBarcode ->
            paymentBarcode
        }.timeout(15000L, TimeUnit.MILLISECONDS)
    }
}
