/*
 * Sends answers to invoice and refueling payment requests through InvoiceUseCase, reads the
 * current profile from AutopassService, and exposes the user setup Completable as a network check.
 */
package app.facade

import app.api2.AutopassService
import app.payment.InvoiceUseCase
import app.payment.UserSetupUseCase
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.PaymentRequest
import io.reactivex.Completable

class PaymentFacade(
    private val paymentRequestUseCase: InvoiceUseCase,
    private val networkUseCase: UserSetupUseCase,
    private val repository: AutopassService,
) {
    /**
     * Throws UnCheckLoginException when no profile is cached.
     */
    fun getMe(): Me {
        return repository.getCurrentProfile() ?: throw UnCheckLoginException
    }

    /**
     * A missing profile throws NullPointerException from !! instead of UnCheckLoginException.
     */
    fun isWalletPasswordEnabled(): Boolean =
        repository.getCurrentProfile()!!.walletPasswordEnabled

    fun answerInvoiceRequest(id: String, answer: PaymentRequest.Answer) =
        paymentRequestUseCase.answerInvoiceRequest(id, answer)

    /**
     * Takes the same id and answer as answerInvoiceRequest but routes them to
     * answerRefuelingRequest; the return type follows that use case method.
     */
    fun answerRefuelingRequests(id: String, answer: PaymentRequest.Answer) =
        paymentRequestUseCase.answerRefuelingRequest(id, answer)

    fun checkNetwork(): Completable = networkUseCase.getUserSetupCompletable()
}
