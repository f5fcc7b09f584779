package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.ApprovePaymentRequest
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import io.reactivex.Single

/**
 * Use case for self-service refueling operations.
 * Handles fetching refueling requests and user-related payment information.
 */
class SelfServiceRefuelingUseCase(
    private val authUseCase: AuthUseCase,
    private val repository: AutopassService,
    private val paymentRequestUseCase: InvoiceUseCase
) {
    /**
     * Fetches a self-service refueling request by ID.
     *
     * @param id The unique identifier of the refueling request
     * @return Single containing the self-service refueling request
     */
    fun fetchRefuelingRequest(id: String): Single<SelfServiceRefuelingRequest> {
        // Emits whatever the repository returns for this id; no caching or mapping is applied
        // here.
        return repository.fetchSelfServiceRefuelingRequest(id)
    }

    /**
     * Gets the current user's access token.
     *
     * @return The access token
     */
    fun getAccessToken(): String {
        // Read synchronously at call time, so a token changed afterwards is not reflected in a
        // value already returned.
        return authUseCase.getAccessToken()
    }

    /**
     * Gets the current user's profile information.
     *
     * @return The Me object containing user profile data, or null
     */
    fun getMe(): Me? {
        // Synchronous, unlike the Single-returning fetches, so callers must handle the null case
        // directly.
        return repository.getCurrentProfile()
    }

    /**
     * Fetches the approve payment request.
     *
     * @return Single containing the approve payment request
     */
    fun fetchApprovePaymentRequest(): Single<ApprovePaymentRequest> {
        // Delegates to the invoice use case, so the rule for which request counts as latest lives
        // there.
        return paymentRequestUseCase.getLatestApprovePaymentRequest()
    }
}
