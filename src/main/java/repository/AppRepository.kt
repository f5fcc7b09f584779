/*
 * Gathers every data contract the screens use into one interface, so the single AutoPassRepository
 * bound in repositoryModule can be injected under any of them. On top of the inherited services it
 * adds stored flags and values, each read through a property or an is-method and written through a
 * matching set-method, plus a few backend calls returned as RxJava Single or Completable.
 */
package repository

import app.api.request.ReceiptRequest
import api.ApiService
import api2.WalletRepository
import app.api2.AutopassService
import app.api2.BootstrapService
import app.api2.MochiSearchRepository
import app.api2.UserRepository
import app.facade.LorriNiaRepository
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Devices
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.poi.GasStation
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The app's data: AutopassService and the narrower views of it that screens ask for, plus the
 * remaining Api calls and stored values that AutoPassRepository serves under their own names.
 */
interface AppRepository : AutopassService, UserRepository, BootstrapService, ApiService, WalletRepository,
    MochiSearchRepository, LorriNiaRepository {
    /**
     * Read-only here and changed only through setLastCheckedTimestamp.
     */
    val lastCheckedTimestamp: Long
    val clickWebBoardIds: List<String>
    val availableChainStoreTypes: List<String>
    val lastReleaseNoteVersion: String

    fun isAnalyticsDebugEnabled(): Boolean
    /**
     * Emits one Me, or an error.
     */
    fun updateReceipt(receipt: ReceiptRequest): Single<Me>
    /**
     * Completes with no value, or fails.
     */
    fun ping(): Completable
    fun setLastCheckedTimestamp(timestamp: Long)
    fun setClickWebBoardIds(ids: List<String>)
    fun setKeywordHistories(histories: List<String>)
    fun setFavoriteTutorialShowed()
    fun setRequestBackgroundLocationPermissionDialogShowed()
    fun setNotificationPermissionRequestDialogShowed()
    fun isRequestBackgroundLocationPermissionDialogShowed(): Boolean
    fun setLastReleaseNoteVersion(version: String)
    fun isAutoPayingTipShowed(): Boolean
    /**
     * Takes a value, as setNorraRioEnabled and setShownDashboardTutorial do, so this flag can be
     * cleared. The no-argument setters can only mark their flag as set.
     */
    fun setAutoPayingTipShowed(showed: Boolean)
    fun isNorraRioEnabled(): Boolean
    fun setNorraRioEnabled(enabled: Boolean)
    fun isBarcodeTutorialShowed(): Boolean
    fun setBarcodeTutorialShowed()
    fun isFavoriteTutorialShowed(): Boolean
    fun setIntroductionShowed()
    fun isMapTutorialShowed(): Boolean
    fun setMapTutorialShowed()
    fun shouldShowPendingOnLorriNiaBillReminder(): Boolean
    fun isShownDashboardTutorial(): Boolean
    fun setShownDashboardTutorial(shown: Boolean)
    fun fetchRemoteConfig(): Completable
    fun sidebarList(): Single<List<Board>>
}
