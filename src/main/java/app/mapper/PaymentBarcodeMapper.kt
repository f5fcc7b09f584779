/*
 * Builds a PaymentBarcode from the response token and a count of seconds spanning serverTime to
 * expiredAt.
 */
package app.mapper

import app.api.ApiPaymentBarcode
import app.api.model.BaseResponse
import app.core.TimeDiffCalculator
import com.cylemex.autopass.domain.model.PaymentBarcode

internal object PaymentBarcodeMapper :
    (BaseResponse<ApiPaymentBarcode>) -> PaymentBarcode {
    override fun invoke(response: BaseResponse<ApiPaymentBarcode>): PaymentBarcode {
        val barcode = response.data
        // Both ends of the span come from the server response, so the count does not depend on the
        // device clock.
        val duration = TimeDiffCalculator.elapsedBetween(barcode.serverTime, barcode.expiredAt).seconds
        return PaymentBarcode.create(barcode.token, duration)
    }
}
