/*
 * Groups profile, push-token and cache operations over AutopassService, AuthRepository and
 * AuthUseCase. Calls that load a profile from the service (loadProfile, updateGasType,
 * refreshProfile, fetchMe) store the returned Me through storeMe before completing, so getMe and
 * the flags read from it reflect the latest response; fetchMe also notifies
 * PaymentServiceSettingObserver. refreshCache clears the store but keeps a fixed set of values
 * across clearAll.
 */
package app.payment

import app.api2.AuthRepository
import app.api2.AutopassService
import app.observer.PaymentServiceSettingObserver
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single

class UserProfileUseCase(
    private val userRepository: AutopassService,
    private val authRepository: AuthRepository,
    private val authUseCase: AuthUseCase,
    private val creditCardUseCase: CreditCardUseCase,
    private val paymentServiceSettingChangedObserver: PaymentServiceSettingObserver
) {
    private fun storeMe(me: Me) {
        userRepository.setMe(me)
    }

    fun updateSearchState(searchId: String, enabled: Boolean) = userRepository.sendAiSearchResultFeedback(searchId, enabled)

    fun syncPushToken(pushToken: String): Completable =
            userRepository
                    .updatePushToken(pushToken)
                    .doOnSuccess { userRepository.setPushToken(pushToken) }
                    .flatMap {
                        // A null userId in user scope triggers fetchMe through AuthRepository and
                        // a second updatePushToken; otherwise a placeholder value ends the chain,
                        // and ignoreElement drops either result.
                        if (it.userId == null && authUseCase.isUserScope()) {
                            authRepository.fetchMe().flatMap { userRepository.updatePushToken(pushToken) }
                        } else {
                            Single.just("")
                        }
                    }
                    .ignoreElement()

    fun updateAutoPayingSetting(force: Boolean): Completable = userRepository.loadProfile(force)
            .doOnSuccess(::storeMe)
            .ignoreElement()

    fun updateDefaultGasType(gasType: String) = userRepository.updateGasType(gasType)
            .doOnSuccess(::storeMe)
            .ignoreElement()

    fun updateTaipeiPolicy(): Completable = userRepository.refreshProfile()
            .doOnSuccess(::storeMe)
            .ignoreElement()

    fun isAiServiceObtainable(): Single<Boolean> = userRepository.checkAiServiceObtainable()

    fun isLoggedIn(): Single<Boolean> = userRepository.isAiServicePreOrdered()

    fun isRegistered(): Boolean = userRepository.isLoggedIn()

    /**
     * Stores the profile before notifying, so observers that read getMe see the new value.
     */
    fun fetchMe(): Single<Me> = userRepository.fetchMe().doOnSuccess {
        storeMe(it);
        paymentServiceSettingChangedObserver.notifyChanged()
    }

    fun getMe(): Me? = userRepository.getCurrentProfile()

    fun hasVehicle(): Boolean = userRepository.getCreditCard() != null

    fun isAuthenticated(): Boolean = authUseCase.isUserScope()

    /**
     * A missing profile counts as not frozen; walletPasswordEnabled below uses the same false
     * default.
     */
    fun isFrozen(): Boolean = getMe()?.frozen ?: false

    fun isDeviceSupported() = userRepository.isVoiceSearchTutorialShowed()

    fun isWalletPasswordEnabled(): Boolean = getMe()?.walletPasswordEnabled ?: false

    fun refreshCache() {
        // These six values are captured before clearAll and written back after it, so moving any
        // read below clearAll would lose that value.
        val screenCaptureEnabled = userRepository.isSensitiveScreenCaptureEnabled()
        val searchHistory = userRepository.getSearchHistory()
        val lastVersion = userRepository.lastVersion
        val installedVersion = userRepository.userInstalledVersion
        val creditCardCategories = userRepository.getCreditCardCategories()
        val bootstrap = userRepository.getBootstrap()
        userRepository.clearAll()
        userRepository.setSensitiveScreenCaptureEnabled(screenCaptureEnabled)
        userRepository.setSearchHistory(searchHistory)
        userRepository.setLastVersion(lastVersion)
        userRepository.setUserInstalledVersion(installedVersion)
        userRepository.setCreditCardCategories(creditCardCategories)
        userRepository.setBootstrap(bootstrap)
    }

    fun isPaymentReady(): Boolean {
        return creditCardUseCase.isLastPaymentSuccessful()
    }

    fun logout(): Completable = authUseCase.logout()

    fun clearCache() = userRepository.setVoiceSearchTutorialShowed()
}
