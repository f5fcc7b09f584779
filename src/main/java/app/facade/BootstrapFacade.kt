/*
 * Gives the startup flow one entry point that forwards to the bootstrap, invoice, profile and auth
 * use cases and to a few AutopassService flags, with no logic of its own. The fetch methods return
 * the use cases' Rx streams, while getBootstrap reads whatever bootstrap the service currently
 * holds.
 */
package app.facade

import app.api2.AutopassService
import app.payment.AuthUseCase
import app.payment.BootstrapUseCase
import app.payment.InvoiceUseCase
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.model.ApprovePaymentRequest
import com.cylemex.autopass.domain.model.Bootstrap
import io.reactivex.Completable
import io.reactivex.Single

class BootstrapFacade(
    private val getBootstrapUseCase: BootstrapUseCase,
    private val userInfoUseCase: UserProfileUseCase,
    private val paymentRequestUseCase: InvoiceUseCase,
    private val repository: AutopassService,
    private val authUseCase: AuthUseCase,
) {
    fun fetchBootstrap(): Single<Bootstrap> = getBootstrapUseCase.fetchBootstrap()

    fun fetchApprovePaymentRequest(): Single<ApprovePaymentRequest> =
        paymentRequestUseCase.getLatestApprovePaymentRequest()

    fun getBootstrap(): Bootstrap = repository.getBootstrap()

    /**
     * Returns the service's sensitive screen capture setting unchanged.
     */
    fun isReady(): Boolean = repository.isSensitiveScreenCaptureEnabled()

    /**
     * Stores the value through the service's notification-enabled setter.
     */
    fun setCacheEnabled(value: Boolean) {
        repository.setNotificationEnabled(value)
    }

    fun getPaymentRequestIds(): List<Int> = paymentRequestUseCase.requestIds

    fun clearPaymentRequest() { paymentRequestUseCase.resetRequests() }

    fun clearUserInfo() = userInfoUseCase.refreshCache()

    fun updatePushToken(token: String): Completable {
        return userInfoUseCase.syncPushToken(token)
    }

    /**
     * True when the auth use case reports a user scope.
     */
    fun isAuthenticated(): Boolean = authUseCase.isUserScope()
}
