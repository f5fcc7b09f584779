package app.facade

import app.api2.AutopassService
import app.payment.AuthUseCase
import app.payment.GasStationUseCase
import app.payment.LicensePlateManager
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.Scope
import com.cylemex.autopass.domain.model.poi.PoiCollection
import io.reactivex.Completable
import io.reactivex.Single

class AppStateFacade(
    private val licensePlateUseCase: LicensePlateManager,
    private val fenceUseCase: GasStationUseCase,
    private val poiUseCase: PoiUseCase,
    private val userInfoUseCase: UserProfileUseCase,
    private val repository: AutopassService,
    private val authUseCase: AuthUseCase
) {
    fun getMaintenanceMode(): Single<MaintenanceModeConfig> = repository.getMaintenanceMode()

    fun getPoiCollections(): Single<List<PoiCollection>> = poiUseCase.fetchPoiCollection()

    fun fetchLicensePlates(): Completable = licensePlateUseCase.fetchLicensePlates()

    /**
     * The order of these checks matters. A user-scope session always goes to MainPage whatever the
     * action is. Otherwise None goes to LandingPage, and actions that need login go to LoginPage.
     */
    fun getRedirectTarget(action: Action): NavigationTarget = when {
        authUseCase.isUserScope() -> NavigationTarget.MainPage
        action == Action.None -> NavigationTarget.LandingPage
        action.needLogin -> NavigationTarget.LoginPage
        else -> NavigationTarget.MainPage
    }

    fun confirmPayment(): Completable = repository.confirmPayment()

    fun isLogin(): Boolean = authUseCase.isUserScope()

    fun getMe(): Single<Me> = userInfoUseCase.fetchMe()

    fun updateToken(token: String): Completable = userInfoUseCase.syncPushToken(token)

    /**
     * Only the UpdateUserInfo scope clears the session. Every other scope is left as is.
     */
    fun refreshUserInfoFlag() {
        if (authUseCase.getScope() == Scope.UpdateUserInfo) {
            authUseCase.clearSession()
        }
    }

    /**
     * Synchronous read from the service. It returns null when there is no user.
     */
    fun getMeSync(): Me? = repository.getUser()

    enum class NavigationTarget {
        MainPage,
        LandingPage,
        LoginPage
    }
}
