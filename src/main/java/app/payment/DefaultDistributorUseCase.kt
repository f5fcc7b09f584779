/*
 * Reads the signed-in profile, credit card and LinePay state from AutopassService and exposes them
 * as properties, plus two Rx calls that write fetched data back into the same service. The
 * properties query the service on every read instead of caching. applyDefaultDistributor and
 * linepayInitialize store their results only when the returned stream is subscribed and succeeds.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.CardType
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single
class DefaultDistributorUseCase(
    private val repository: AutopassService
) {

    val isDefaultDistributor: Boolean
        get() = me.defaultDistributor

    /**
     * linepayInitialize is the method here that stores this account, through setLinePayAccount.
     */
    fun getWebUrl(): String {
        return repository.getLinePayAccount().web
    }

    /**
     * Throws UnCheckLoginException when no profile is present, so isDefaultDistributor throws in
     * that case too.
     */
    val me: Me get() = repository.getCurrentProfile() ?: throw UnCheckLoginException

    val cardType: CardType
        get() {
            return repository.getCreditCard()?.cardType() ?: CardType.Unknown
        }

    val hasCreditCard: Boolean
        get() {
            return repository.getCreditCard() != null
        }

    val isLastPaymentSuccess: Boolean
        get() {
            // With no card on file this reports true, so only a stored card whose last payment
            // failed gives false.
            return repository.getCreditCard()?.lastPaymentSuccess ?: true
        }

    fun applyDefaultDistributor(): Single<Me> {
        return repository.cachedProfile().doOnSuccess(repository::setMe)
    }

    val isLinePayEnabled: Boolean
        get() {
            return repository.getBootstrap().isLinePayEnabled
        }

    fun linepayInitialize(): Completable {
        return repository.fetchLinePayAccount().doOnSuccess(repository::setLinePayAccount).ignoreElement()
    }
}
