/*
 * Thin layer over AutopassService for payment requests. It keeps a list of refueling notification
 * ids that can be added to, read and cleared. It also forwards refueling and invoice answers,
 * returning the service's Single of the answered request.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.ApprovePaymentRequest
import com.cylemex.autopass.domain.model.InvoiceRequest
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.RefuelingRequests
import io.reactivex.Single
class InvoiceUseCase(
    private val userRepository: AutopassService
) {

    /**
     * Read from the service on every access; setRequestDay appends to this list and resetRequests
     * clears it, both through the service.
     */
    val requestIds: List<Int>
        get() {
            return userRepository.refuelingNotificationIds
        }

    fun getLatestApprovePaymentRequest(): Single<ApprovePaymentRequest> {
        return userRepository.latestApprovePaymentRequest()
    }

    fun setRequestDay(requestDay: Int) {
        // requestDay holds the id of the notification just posted for the request.
        userRepository.addRefuelingNotificationId(requestDay)
    }

    fun resetRequests() {
        userRepository.clearRefuelingNotificationIds()
    }

    fun answerRefuelingRequest(id: String, answer: PaymentRequest.Answer): Single<RefuelingRequests> {
        return userRepository.answerRefuelingRequest(id, answer)
    }

    fun answerInvoiceRequest(id: String, answer: PaymentRequest.Answer): Single<InvoiceRequest> {
        return userRepository.answerInvoiceRequest(id, answer)
    }
}
