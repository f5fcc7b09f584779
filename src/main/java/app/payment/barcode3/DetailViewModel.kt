package app.payment.barcode3

import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.payment.PaymentUseCaseRegistry
import app.payment.servicesetup.GasStationPaymentServiceTabLayoutState
import app.payment.setup.PaymentServiceSetupBannerItem
import app.payment.setup.PaymentServiceSetupBottomButtonUiState
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.SetupState
import app.payment.setup.SetupStatus
import setup.ServiceSetup

/**
 * One page of the payment-service setup pager: the tutorial banners, the list of setup steps and
 * the bottom button of one service type, rebuilt from the member's current settings on start().
 */
class DetailViewModel(private val settingManager: PaymentUseCaseRegistry) : BaseViewModel() {

    private lateinit var serviceSetup: ServiceSetup

    private val tracker get() = service.paymentEvents()

    val pages = MutableLiveData<List<PaymentServiceSetupBannerItem>>()
    val setupStates = MutableLiveData<List<SetupState>>()
    val pageState = MutableLiveData(GasStationPaymentServiceTabLayoutState(0, 0f))
    val bottomButtonState = MutableLiveData<PaymentServiceSetupBottomButtonUiState>()

    fun setup(config: PaymentServiceSetupConfig) {
        serviceSetup = ServiceSetup.create(settingManager, config)
        pages.value = PaymentServiceSetupBannerItem.buildBanners(serviceSetup.createInfo())
        start()
    }

    /** Builds the steps again from the settings as they are now (after a step's screen returns). */
    fun start() {
        if (!::serviceSetup.isInitialized) return
        setupStates.value = serviceSetup.buildItems()
        bottomButtonState.value = PaymentServiceSetupBottomButtonUiState(serviceSetup.serviceType, serviceSetup.isComplete())
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        pageState.value = GasStationPaymentServiceTabLayoutState(position, positionOffset)
    }

    fun pageSelected(position: Int) = tracker.trackSlideTutorial(serviceSetup.serviceType, position)

    fun onEntry(state: SetupStatus) = tracker.trackApplyQuickPassClick(serviceSetup.serviceType, state)

    fun onConfirm(state: SetupStatus) = tracker.trackPaymentCartClick(serviceSetup.serviceType, state)

    fun onPayment(state: SetupStatus) = tracker.trackPaymentMethodClick(serviceSetup.serviceType, state)

    fun onComplete() = tracker.trackParkingDiscountClick(serviceSetup.serviceType)

    fun onNavigation() = tracker.trackStationNavigationClick(serviceSetup.serviceType)

    fun onDefault() = tracker.trackNearbyStationClick(serviceSetup.serviceType)

    fun onBottomButtonClick() = tracker.trackEntryButtonClick(serviceSetup.setupConfig)
}

/** The indicator's state: the page the pager mostly shows, out of [pageCount]. */
fun GasStationPaymentServiceTabLayoutState.toPagerState(pageCount: Int): PagerState =
    PagerState(currentPage = if (offsetPercentage >= 0.5f) page + 1 else page) { pageCount }
