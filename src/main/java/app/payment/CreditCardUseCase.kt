package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.InitMochipayValidation
import com.cylemex.autopass.domain.model.MochipayWallet
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Use case for credit card management operations.
 * Provides central logic for credit card-related payment operations, delegating data access to repository layer.
 */
class CreditCardUseCase(private val repository: AutopassService) {

    /**
     * Deletes the user's credit card.
     * Delegates to repository and clears the stored credit card on completion.
     *
     * @return Completable that completes when deletion is successful
     */
    fun deleteCreditCard(): Completable {
        // The stored card is cleared only after the delete completes; on error the local card
        // stays.
        return repository.deleteCreditCard().doOnComplete { repository.clearCreditCard() }
    }

    /**
     * Gets the user's credit card information.
     * Delegates to repository for direct data access.
     *
     * @return Credit card object or null
     */
    fun getCreditCard(): CreditCard? {
        return repository.getCreditCard()
    }

    /**
     * Checks if user has registered credit card.
     *
     * @return true if credit card is registered
     */
    fun hasCreditCard(): Boolean {
        // Goes through getCreditCard so both methods read the same source.
        return getCreditCard() != null
    }

    /**
     * Fetches MochiPay validation configuration.
     * Delegates to repository for data access.
     *
     * @return Single containing MochiPay validation configuration
     */
    fun fetchMochipayValidation(): Single<InitMochipayValidation> {
        return repository.initMochipayValidation()
    }

    /**
     * Checks if the last payment was successful.
     * Without a credit card this is true.
     *
     * @return true if last payment succeeded
     */
    fun isLastPaymentSuccessful(): Boolean {
        val card = getCreditCard()
        // With no card this returns true, so having no card never reads as a failed payment.
        return card?.lastPaymentSuccess ?: true
    }

    /**
     * Fetches the MochiPay wallet.
     * Delegates to repository.
     *
     * @param token Validation token
     * @param transactionId Transaction identifier
     * @return Single containing MochiPay wallet info
     */
    fun initMochipayWallet(token: String, transactionId: String): Single<MochipayWallet> {
        // The third argument is fixed to true on every call; only token and transactionId vary.
        return repository.getMochipayWallet(token, transactionId, true)
    }
}
