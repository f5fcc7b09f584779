/*
 * Runs the barcode payment screen state. Public methods and payment events turn into actions sent
 * to a single BarcodePresenter. Each state the presenter publishes is copied field by field into
 * the public StateFlows the UI reads. Two of those fields are instead collected internally to
 * start or stop the display countdown and the payment-status timeout. onCleared tears down the
 * presenter and both timers.
 */
package app.barcode2

import androidx.lifecycle.viewModelScope
import app.api.NorraRioResult
import app.api.MaskedCreditCard
import app.norrario.carrierinfo.NorraRioCarrierInfoMapper
import app.norrario.carrierinfo.NorraRioCarrierInfoUiState
import app.base.ApiError.UnprocessedError
import app.base.BaseViewModel
import app.base.deliverTo
import app.base.toApiError
import app.facade.ReceiptDonateUseCase
import logging.Logger as Logger2
import app.payment.CreditCardUseCase
import app.payment.PaymentBarcodeUseCase
import app.payment.UserProfileUseCase
import app.payment.barcode.NorraRioCompleteUiState
import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioError
import app.payment.barcode2.NorraRioWidgetUiState
import app.payment.barcode2.CountDownState
import app.payment.barcode2.ScanCountDownState
import app.payment.barcode2.TokenRefreshMode
import app.payment.barcode2.TransactionFailureMessage
import barcode.ui.NorraRioAction.BarcodeRequestError
import barcode.ui.NorraRioAction.BarcodeRequestSuccessful
import barcode.ui.NorraRioAction.BarcodeScanSuccessful
import barcode.ui.NorraRioAction.ScanStarted
import barcode.ui.NorraRioAction.ExpireBarcode
import barcode.ui.NorraRioAction.RefreshBarcode
import barcode.ui.NorraRioAction.RequestBarcode
import barcode.ui.NorraRioAction.ResetBarcode
import barcode.ui.NorraRioAction.RetryRequest
import barcode.ui.NorraRioAction.ScanTimeout
import barcode.ui.NorraRioAction.ScanFailed
import barcode.ui.NorraRioAction.UpdateBottomHint
import barcode.ui.NorraRioAction.UpdateUiState
import barcode.ui.BarcodePresenter
import countdown.CountdownTimer
import countdown.TimeoutTimer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylemex.autopass.page.barcode_payment.exception.NorraRioException
import events.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The use cases supply profile, receipt, credit card and payment-title data, and the presenter's
 * actions are built from their results, while BarcodeLoader alone supplies the barcode.
 */
class NorraRioViewModel(
    private val userInfoUseCase: UserProfileUseCase,
    private val receiptUseCase: ReceiptDonateUseCase,
    private val norraRioUseCase: PaymentBarcodeUseCase,
    private val creditCardUseCase: CreditCardUseCase,
    private val paymentBarcodeFetcher: BarcodeLoader,
) : BaseViewModel() {

    // ===== Presenter (redux store) =====
    private val store = BarcodePresenter()

    // ===== Timers =====
    private val countDownTimer = createBarcodeDisplayCountDownTimer()
    /**
     * Armed only when the store's scan countdown state becomes START. On timeout it dispatches
     * ScanTimeout and records an exception.
     */
    private val paymentStatusTimer = createPaymentStatusTimer()

    // ===== Flows =====
    private val actionFlow = MutableStateFlow<CountDownState>(CountDownState.Idle)
    /**
     * Starts at NONE so the collector does nothing until the store asks. StateFlow drops a value
     * equal to the current one, so two START states in a row start the timer once.
     */
    private val controlFlow = MutableStateFlow(ScanCountDownState.NONE)

    val displayFlow = MutableStateFlow(NorraRioWidgetUiState.empty())

    /**
     * Filled by the countdown timer's ticks, not by the store, so it changes every tick without a
     * store dispatch.
     */
    val countDownFlow = MutableStateFlow<ActionResult<Int>>(ActionResult.Empty)
    val bottomBoardFlow = MutableStateFlow(TokenRefreshMode.NONE)
    val hintVisibleFlow = MutableStateFlow<ActionResult<Boolean>>(ActionResult.Empty)
    val errorTypeFlow = MutableStateFlow<ActionResult<NorraRioError>>(ActionResult.Empty)
    val paymentBarcodeFlow = MutableStateFlow<ActionResult<TransactionFailureMessage>>(ActionResult.Empty)
    val loadingFlow = MutableStateFlow<ActionResult<Boolean>>(ActionResult.Empty)
    val paymentDetailFlow = MutableStateFlow<ActionResult<NorraRioCompleteUiState>>(ActionResult.Empty)

    /**
     * Starts empty until the store publishes a bottom hint, typically after requestBottomHint2
     * succeeds.
     */
    val hintFlow = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // Translates the store's display countdown state into calls on countDownTimer.
            actionFlow.collect { handleAction(it) }
        }

        viewModelScope.launch {
            controlFlow.collect { handleControl(it) }
        }

        // ===== store -> UI flows =====
        store.observeUiState { uiState ->
            viewModelScope.launch {
                // emit is a suspend function and the observer callback is not, so each state is
                // forwarded inside a coroutine. Because these are StateFlows, fields that did not
                // change since the last state do not notify collectors again.
                displayFlow.emit(uiState.widgetUiState)
                bottomBoardFlow.emit(uiState.refreshBarcodeStrategy)
                hintVisibleFlow.emit(uiState.showBarcodeExpiredDialog)
                errorTypeFlow.emit(uiState.barcodeRequestErrorType)
                paymentBarcodeFlow.emit(uiState.barcodeScanErrorType)
                loadingFlow.emit(uiState.showBarcodeScanning)
                // These two targets feed the internal collectors that drive the timers rather than
                // the UI.
                actionFlow.emit(uiState.barcodeDisplayCountDownState)
                controlFlow.emit(uiState.barcodeScanCountDownState)
                paymentDetailFlow.emit(uiState.paymentCompleteUiState)
                hintFlow.emit(uiState.bottomHint)
            }
        }

        // ===== EventBus 訂閱 =====
        EventBus.observe(NorraRioResult.NorraRioNone::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                Logger2.log("event=$event")
                // The counter has scanned the barcode and is processing the payment.
                store.dispatch(ScanStarted)
            }
            .deliverTo(this)

        // Carries the final payment result after a scan. Both branches dispatch to the store, and
        // only the failure branch also records an exception.
        EventBus.observe(NorraRioResult.NorraRioComplete::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                Logger2.log("event=$event")
                // A successful result is mapped into the completion UI state. For example,
                // storeName becomes gasStationName and invoiceOrderUrl becomes url.
                if (event.isPaymentSuccess) {
                    store.dispatch(
                        BarcodeScanSuccessful(
                            NorraRioCompleteUiState(
                                gasStationName = event.storeName,
                                amount = event.amount,
                                discountAmount = event.discountAmount,
                                url = event.invoiceOrderUrl
                            )
                        )
                    )
                } else {
                    store.dispatch(ScanFailed)
                    FirebaseCrashlytics.getInstance().recordException(NorraRioException.UnspecifiedException)
                }
            }
            .deliverTo(this)
    }

    // ----- timer factories -----
    private fun createBarcodeDisplayCountDownTimer(): CountdownTimer {
        // Each tick publishes the remaining seconds. On expiry the store receives ResetBarcode,
        // which then decides the next display state.
        return CountdownTimer(
            onTick = { remains ->
                viewModelScope.launch { countDownFlow.emit(ActionResult.Value(remains)) }
            },
            onExpired = {
                store.dispatch(ResetBarcode)
            }
        )
    }

    private fun createPaymentStatusTimer(): TimeoutTimer {
        return TimeoutTimer(object : TimeoutTimer.Callback {
            override fun onTimeout() {
                store.dispatch(ScanTimeout)
                FirebaseCrashlytics.getInstance()
                    .recordException(NorraRioException.OtherException)
            }
        })
    }

    /**
     * Start passes its own secondsRemaining to the timer and Stop releases it. Idle, the initial
     * value, leaves the timer untouched.
     */
    private fun handleAction(action: CountDownState) {
        when (action) {
            is CountDownState.Start -> countDownTimer.start(action.secondsRemaining)
            CountDownState.Stop -> countDownTimer.release()
            CountDownState.Idle -> Unit
        }
    }

    /**
     * Same pattern as handleAction, but for the payment-status timeout, which takes no duration
     * here.
     */
    private fun handleControl(control: ScanCountDownState) {
        when (control) {
            ScanCountDownState.START -> paymentStatusTimer.start()
            ScanCountDownState.STOP -> paymentStatusTimer.release()
            ScanCountDownState.NONE -> Unit
        }
    }

    // ===== public methods =====

    fun onCloseClicked() {
        // Closing is sent to the store as a retry request, and the resulting state decides what is
        // shown.
        store.dispatch(RetryRequest)
    }

    fun onUserInfoRequested() {
        // The wallet-password setting travels with the refresh action, so the store can choose its
        // refresh path from it.
        store.dispatch(RefreshBarcode(userInfoUseCase.isWalletPasswordEnabled()))
    }

    /**
     * Sets the bottom hint from the payment title. An empty title is ignored, so the current hint
     * stays. A failure is only logged and changes no state.
     */
    fun requestBottomHint2() {
        norraRioUseCase.getPaymentTitle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isNotEmpty())
                        store.dispatch(UpdateBottomHint(it))
                },
                {
                    Logger2.logError(it, "fetch payment bottom board failed")
                })
            .deliverTo(this)
    }

    fun requestPaymentBarcode() {
        // Dispatched before the fetch starts, so the store is already in its requesting state when
        // the success or error action arrives.
        store.dispatch(RequestBarcode)
        paymentBarcodeFetcher
            .fetchBarcode()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { paymentBarcode ->
                    Logger2.log("paymentBarcode=$paymentBarcode")
                    store.dispatch(
                        BarcodeRequestSuccessful(paymentBarcode)
                    )
                },
                { throwable ->
                    val apiError = toApiError(throwable)
                    // Only an UnprocessedError carries a code to map. For example, its code goes
                    // through NorraRioError.fromErrorCode, while any other failure, such as a
                    // network exception, becomes UNKNOWN.
                    val errorType = when (apiError) {
                        is UnprocessedError -> NorraRioError.fromErrorCode(apiError.code)
                        else -> NorraRioError.UNKNOWN
                    }
                    store.dispatch(
                        BarcodeRequestError(errorType)
                    )
                    // The recorded exception wraps the original throwable and names the chosen
                    // error type in its message.
                    FirebaseCrashlytics.getInstance().recordException(
                        NorraRioException.WrappedException("errorType=$errorType", throwable)
                    )
                }
            )
            .deliverTo(this)
    }

    fun onExpandStateChanged(expandState: NorraRioCarrierInfoUiState.ExpandState) {
        // Only EXPANDED enables the barcode. Any other expand state disables it.
        norraRioUseCase.setBarcodeEnabled(expandState == NorraRioCarrierInfoUiState.ExpandState.EXPANDED)
    }

    fun showReceiptDetail() {
        // Needs a loaded user profile. If getMe() returns null, the !! throws before any action is
        // dispatched.
        val receiptType = userInfoUseCase.getMe()!!.receipt()
        // A new mapper is built on each call, so the UI state always comes from the current
        // receipt and barcode use-case data.
        val builder = NorraRioCarrierInfoMapper(receiptUseCase, norraRioUseCase)
        store.dispatch(
            UpdateUiState(
                receiptType,
                builder.buildUiState(receiptType),
                MaskedCreditCard.fromCreditCard(creditCardUseCase.getCreditCard())
            )
        )
    }

    fun onBackClicked(){
        // Leaving through back expires the current barcode in the store.
        store.dispatch(ExpireBarcode)
    }

    /**
     * The store is cleared first, so no further state reaches the flows. Both timers are then
     * cancelled, so no tick or timeout can fire after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        store.clear()
        countDownTimer.cancel()
        paymentStatusTimer.cancel()
    }
}
