/*
 * Drives a payment service setup page: loadSetupConfig builds the ServiceSetup use case from the
 * given config, then publishes the title and the option list through LiveData. For the explore
 * bottom sheet entrance it also publishes an explore event. The click handlers report the use
 * case's payment service type to the tracker, so loadSetupConfig must run before any of them.
 * refreshState2 fetches the user profile, toggles the loading flag and emits closePage when the
 * request ends.
 */
package app.payment.servicesetup

import analytics.PoiEventPayload
import analytics.QuickPassAnalytics
import androidx.lifecycle.MutableLiveData
import app.api2.UserRepository
import app.base.BaseViewModel
import app.base.deliverTo
import app.payment.PaymentUseCaseRegistry
import app.payment.UserProfileUseCase
import app.payment.setup.GasStationSetupOptions
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.SetupEntrance
import setup.ServiceSetup
import io.reactivex.android.schedulers.AndroidSchedulers
class SetupViewModel(
    private val settingManager: PaymentUseCaseRegistry,
    private val userRepository: UserRepository,
    private val userInfoUseCase: UserProfileUseCase,
) : BaseViewModel() {
    /**
     * Set only by loadSetupConfig, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var useCase: ServiceSetup
    private var account: PoiEventPayload? = null

    private val titleData = MutableLiveData<String>()
    private val exploreEvent = MutableLiveData<Unit>()

    private val loadingData = MutableLiveData<Boolean>()
    private val itemsData = MutableLiveData<List<PaymentServiceSetupConfig>>()

    private val closeEvent = MutableLiveData<Unit>()

    private val tracker: QuickPassAnalytics = service.paymentEvents()

    val items: MutableLiveData<List<PaymentServiceSetupConfig>> get() = itemsData
    val exploreSetting: MutableLiveData<Unit> get() = exploreEvent

    val title: MutableLiveData<String>
        get() = titleData

    val closePage: MutableLiveData<Unit>
        get() = closeEvent

    fun loadSetupConfig(setupConfig: PaymentServiceSetupConfig) {
        useCase = ServiceSetup.create(settingManager, setupConfig)
        account = setupConfig.eventPayload
        titleData.setValue(useCase.getDescription(setupConfig.setupAction))
        itemsData.setValue(GasStationSetupOptions.listSetupOptions(setupConfig))
        showExploreSheetIfNeeded(setupConfig)
    }

    fun onConfirmClicked() {
        tracker.trackHelpClick(useCase.setupConfig.paymentServiceType)
    }

    fun onCancelClicked() {
        tracker.trackSetupPageLeave(useCase.setupConfig.paymentServiceType)
    }

    fun onDetailsClicked() {
        tracker.trackSetupPageView(useCase.setupConfig.paymentServiceType)
    }

    private fun showExploreSheetIfNeeded(setupConfig: PaymentServiceSetupConfig) {
        // Proceeds only when the entrance is the explore bottom sheet and push is disabled. Any
        // other entrance, or enabled push, leaves the state untouched.
        if (SetupEntrance.EXPLORE_BOTTOM_SHEET != setupConfig.entrance || userRepository.isPushEnabled) {
            return
        }
        userRepository.clearUserData()
        exploreEvent.setValue(Unit)
    }

    fun refreshState2() {
        // Results are observed on the main thread, so the setValue calls in doFinally are allowed
        // there. Both the success and the error handler discard their input.
        userInfoUseCase.fetchMe()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loading2.setValue(true)
            }
            .doFinally {
                // doFinally runs after success, error or disposal, so the page closes and loading
                // clears in each case.
                closeEvent.setValue(Unit)
                loadingData.setValue(false)
            }
            .subscribe({ _ ->
            }, { _ ->
            }).deliverTo(this)
    }

    val loading2: MutableLiveData<Boolean>
        get() = loadingData
}
