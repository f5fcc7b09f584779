/*
 * Shared base for the app's screens: each subclass supplies a presenter through viewState, and
 * this class turns the BaseView calls that presenter makes into screen launches, dialogs, bottom
 * sheets, toasts and loading indicators. In onCreate it subscribes to EventBus streams (payment
 * requests, self-service refueling requests, forced logout, location permission prompts, analytics
 * debug data), and each onResume re-attaches the self-service refueling manager's state callbacks,
 * which show or dismiss the refueling sheets wired up in initDialogs. Starting self-service
 * refueling runs a chain of Singles: location permission, GPS, distance to the station, default
 * distributor, then the server request. The permission and GPS steps may park their emitter in a
 * field until onRequestPermissionsResult or onResume resolves it. The class also keeps window
 * state in step: FLAG_SECURE, keyboard visibility, system-bar insets and launcher shortcuts.
 */
package app.base

import analytics.AnalyticsDebugCenter
import analytics.AnalyticsDebugData
import analytics.AnalyticsDebugListener
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import barcode.PaymentFlow
import events.EventBus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.NoLatestPaymentRequest
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.feature.refueling.self.service.RefuelingPreauthDialog as PreAuthSelfServiceRefuelingBottomSheetDialog
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceFuelingActivity
import com.cylemex.autopass.page.auto_paying_settings.AutoPayingSettingsActivity
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.car_plate_settings.list.CarPlateListActivity
import com.cylemex.autopass.page.coin.GalviLorActivity
import com.cylemex.autopass.page.dashboard.DashboardActivity
import com.cylemex.autopass.page.fetch_address.FetchAddressActivity
import com.cylemex.autopass.page.manage_credit_card.ManagerCreditCardActivity
import com.cylemex.autopass.page.maps.MapActivity
import com.cylemex.autopass.page.maps.special.SpecialMapActivity
import com.cylemex.autopass.page.maps.special.MapSpecialItem as SpecialMapMode
import com.cylemex.autopass.page.payment_records.PaymentRecordsActivity
import com.cylemex.autopass.page.receipt_settings.ReceiptSettingsActivity
import app.payment.checkout.PaymentFlowPresenter
import com.cylemex.autopass.page.payment_service_setup.PaymentServiceSetupActivity
import com.cylemex.autopass.page.payment_settings.PaymentSettingsActivity
import com.cylemex.autopass.page.splash.SplashActivity
import com.cylemex.autopass.page.street_parking_bills.city.LorriNiaBillsCityActivity
import com.cylemex.autopass.page.street_parking_bills.list.LorriNiaBillsListActivity
import com.cylemex.autopass.page.taipei_parking_policy.ParkingPolicyActivity
import com.cylemex.autopass.page.user.DisplayNameActivity
import com.cylemex.autopass.page.voice_search.VoiceSearchActivity
import com.cylemex.autopass.page.web.WebBrowserActivity
import com.cylemex.autopass.route.RouteActivity
import core.RxActivity
import app.bottomsheet.AnalyticsDebuggerDialog as AnalyticsDebugDialog
import dialog.AppLoadingDialog
import app.bottomsheet.StateDialog as MessageBottomSheet
import event.ForceLogoutEvent
import event.LocationPermissionRequiredEvent
import app.util.attach as bindView
import util.hideSoftKeyboard as hideKeyboard
import app.permission.isGpsEnabled
import util.sendEmail
import app.payment.answer.AnswerPaymentDialogFragment as GasPaymentDialog
import app.permission.hasLocationPermission
import app.permission.toPx
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import link.DeepLink
import app.config.AppConfig as WebPages
import org.koin.android.ext.android.inject
import push.RefreshPushTokenEvent
import app.refueling.prepare.CheckParkingCellDialog as CheckParkingCellBottomSheetDialog
import app.refueling.prepare.PrepareRefuelingDialog as PrepareSelfServiceRefuelingBottomSheetDialog
import app.refueling.prepare.SelfServiceReceiptDialog as SelfServiceRefuelingReceiptDialog
import repository.AppRepository
import review.InAppReview
import selfservice.SelfServiceRefuelingManager
import app.payment.setup.PaymentServiceSetupConfig as PaymentServiceSetupType
import app.refueling.state.SelfServiceRefuelingStateMachine
import timber.log.Timber
import analytics.LoginEventTracker
import analytics.PaymentDialogTracker as TransactionLogger
import update.AppUpdateHelper
import app.core.CustomerServiceUrlBuilder
import app.core.PermissionPolicy
import app.permission.dpToPx
import util.openUrl
import actiondialog.ActionDialog
import actiondialog.InfoDialog as ConfirmDialog
import actiondialog.InfoDialog as MessageDialog
import actiondialog.InfoDialog as OptionDialog
import actiondialog.CloseableMessageDialog
import actiondialog.InfoDialog
import analytics.BaseTracker.DialogAction
import android.location.Location
import app.map2.FusedPositionProvider
import app.refueling.state2.RefuelingStateMachine
import com.cylemex.autopass.domain.model.ApprovePaymentRequest
import com.cylemex.autopass.domain.model.refueling.ParkingCellItem
import app.util.attach as disposeWith
import io.reactivex.SingleEmitter
import logging.Logger as Logger2
import tracking.Coordinator
import tracking.CoordinatorEvent
import app.refueling.state2.RefuelingStateMachine as RefuelingStore
import app.api2.UserRepository

/**
 * Abstract base that each screen extends. It registers itself as the global layout listener and
 * the analytics debug listener in onCreate and removes both in onDestroy, so a subclass overriding
 * either lifecycle method must call super to keep them paired.
 */
abstract class BaseActivity : RxActivity(), BaseView, ViewTreeObserver.OnGlobalLayoutListener, AnalyticsDebugListener {

    /**
     * Resolved through Koin's inject delegate, so the instance is looked up lazily on first access
     * rather than at construction.
     */
    val coordinator: Coordinator by inject()

    /** The same hub, under the name the screens use. */
    val appSession: Coordinator
        get() = coordinator
    /**
     * Used only by resetNavigation to dispatch a back action into the refueling state machine.
     */
    private val refuelingStore: RefuelingStore by inject()
    private val userRepository: UserRepository by inject()

    /**
     * A function that returns a function: invoking the outer lambda yields a callback which, when
     * run, dispatches BackAction to refuelingStore, so the dispatch happens only when that inner
     * callback is called.
     */
    private val resetNavigation: () -> () -> Unit = {
        { refuelingStore.dispatch(RefuelingStateMachine.Action.BackAction) }
    }

    /**
     * One dialog instance is reused for every incoming payment request; handlePaymentRequest
     * checks isAdded so a second request does not add the same fragment twice, and onCreate
     * installs its result callback.
     */
    private var gasPaymentDialog: GasPaymentDialog = GasPaymentDialog.create()
    /**
     * Stays null until hideRetry first builds a presenter; onActivityResult and onResume forward
     * to it only after that, through the safe call.
     */
    private var paymentFlow: PaymentFlowPresenter? = null
    /**
     * The three sheets are created once per activity, get their button callbacks in initDialogs,
     * and are shown by observeSelfServiceState according to the refueling waiting state.
     */
    private val prepareRefuelingSheet = PrepareSelfServiceRefuelingBottomSheetDialog()
    private val preAuthRefuelingSheet = PreAuthSelfServiceRefuelingBottomSheetDialog()
    private val checkParkingCellSheet = CheckParkingCellBottomSheetDialog.create()

    /**
     * These lateinit dialogs are assigned in initDialogs during onCreate; touching them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var selfServiceRefuelingReceiptDialog: SelfServiceRefuelingReceiptDialog
    private lateinit var parkingCellInfoDialog: MessageDialog
    private lateinit var rejectSelfServiceRefuelingDialog: MessageDialog

    /**
     * Created in onCreate with the activity context; showLoading and hideLoading toggle it on the
     * UI thread.
     */
    protected lateinit var appLoadingDialog: AppLoadingDialog

    private val selfServiceManager: SelfServiceRefuelingManager by inject()

    /**
     * Called on every global layout pass with true when the soft keyboard seems open and false
     * otherwise; subclasses replace the default no-op to react, and it may be called many times
     * with the same value.
     */
    protected var keyboardVisibilityListener: (Boolean) -> Unit = { }

    /**
     * Records payment dialog failures, used when a store cancels a payment.
     */
    private val logger = TransactionLogger()

    protected val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context()) }

    /**
     * Holds only the push-token refresh subscription, which is disposed by hand in onDestroy; the
     * other subscriptions are bound to the view instead.
     */
    private var disposable: Disposable? = null

    private val repository: AppRepository by inject()
    protected val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Id of the parking cell whose permission or GPS check is waiting on the user; shared by both
     * checks so onRequestPermissionsResult and onResume can emit the right id. It keeps the last
     * value written.
     */
    private var pendingParkingCellId: String = ""

    /**
     * Created in onCreate; gives the last known position for payment setup and a live position
     * stream for the distance check.
     */
    private lateinit var locationProvider: FusedPositionProvider

    /**
     * Emitter of a checkLocationPermission Single that is waiting for the system permission
     * dialog; onRequestPermissionsResult resolves it for request code
     * REQUEST_SELF_SERVICE_LOCATION.
     */
    private var permissionEmitter: io.reactivex.SingleEmitter<String>? = null

    /**
     * Emitter of a checkGpsEnabled Single that is waiting for the user to turn on GPS; onResume
     * resolves it with success or GpsNotEnabled depending on the GPS state at that moment.
     */
    private var gpsEmitter: io.reactivex.SingleEmitter<String>? = null

    private val customerServiceUriBuilder: CustomerServiceUrlBuilder by inject()

    /**
     * Lazy, so the helper is built on first use; it gets this activity for both constructor
     * arguments and is fed onActivityResult and onResume calls.
     */
    protected val appUpdateHelper: AppUpdateHelper by lazy { AppUpdateHelper(this, this) }

    private var analyticsDebugDialog: AnalyticsDebugDialog? = null

    /**
     * Default for isScreenCaptureProtected; while false, onResume never touches FLAG_SECURE.
     */
    private var screenCaptureProtected = false

    /**
     * Assigned only in onStart on API 34 and above, and unregistered in onStop under the same
     * version check, so the two calls always see an initialised field.
     */
    private lateinit var screenCaptureCallback: Activity.ScreenCaptureCallback

    /**
     * Forwards every result to the update helper and, when it exists, to the payment flow; each
     * gets the request code and result code.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        appUpdateHelper.onActivityResult(requestCode, resultCode)
        paymentFlow?.onActivityResult(requestCode, resultCode)
    }

    /**
     * Registration order matters: the location provider, loading dialog and dialogs built by
     * initDialogs must exist before any subscription or lifecycle callback can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsDebugCenter.register(this)
        locationProvider = FusedPositionProvider(this)

        appLoadingDialog = AppLoadingDialog(context())

        // Sticky, so a permission request posted before this screen subscribed is still delivered.
        // The splash screen and inactive screens ignore it, and the system dialog is opened only
        // when permission is missing, with the answer arriving under REQUEST_LOCATION_PERMISSION.
        EventBus.observeSticky(LocationPermissionRequiredEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isActive() && this !is SplashActivity) {
                    EventBus.postSticky(Unit)
                    if (!hasLocationPermission()) {
                        requestPermissions(
                            PermissionPolicy.locationPermissions,
                            REQUEST_LOCATION_PERMISSION
                        )
                    }
                }
            }
            .bindView(this)

        // throttleFirst lets through the first event and drops any others within the next 1000 ms;
        // for example, events at 0, 400 and 1200 ms produce reactions at 0 and 1200 ms only.
        EventBus.observeSticky(ForceLogoutEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                if (isActive() && this !is SplashActivity) {
                    EventBus.postSticky(Unit)
                    analyticsTracker.user.trackLoginInterruptPageView(javaClass.simpleName)
                    showConfirmationDialog({ }, { })
                }
            }
            .bindView(this)

        // Tapping the content root hides the soft keyboard; the root is always present, so no null
        // check is needed here.
        findViewById<ViewGroup>(android.R.id.content).setOnClickListener {
            hideSoftKeyboard()
        }
        // The first child of the content root gets the same listener, because a full-size child
        // would otherwise catch the taps; the safe calls skip this when the root has no child yet.
        findViewById<ViewGroup?>(android.R.id.content)?.getChildAt(0)?.setOnClickListener {
            hideSoftKeyboard()
        }

        initDialogs()

        // Payment requests are moved to the main thread before handlePaymentRequest, because that
        // method shows a dialog fragment.
        EventBus.observe(PaymentRequest::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handlePaymentRequest(it) }
            .bindView(this)

        // No observeOn here, so the manager receives the event on the thread that posted it; a
        // request in state WAITING becomes a Waiting event and a request in any other state
        // becomes an Updated event.
        EventBus.observe(SelfServiceRefuelingRequest::class.java)
            .subscribe { request ->
                if (request.state == SelfServiceRefuelingRequest.State.WAITING)
                    selfServiceManager.handle(SelfServiceRefuelingManager.Event.Waiting(request))
                else
                    selfServiceManager.handle(SelfServiceRefuelingManager.Event.Updated(request))
            }
            .bindView(this)
        // Reaches the manager only while the screen is active, so a screen in the background does
        // not react to the absence of a pending payment.
        EventBus.observe(NoLatestPaymentRequest::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isActive()) {
                    selfServiceManager.handle(SelfServiceRefuelingManager.Event.NoLatestRequest)
                }
            }
            .bindView(this)
        // Subscribes by the runtime class of the Cancel object, so only that exact status object
        // type is delivered.
        EventBus.observe(PaymentFlow.Status.Cancel.javaClass)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isActive()) {
                    viewState.onPaymentCancelled()
                }
            }
            .bindView(this)

        handleAnalyticsDebug()

        // The first callback argument is ignored; only the returned URL is handed to the
        // presenter.
        gasPaymentDialog.resultCallback = { _, url ->
            viewState.handlePaymentAnswer(url)
        }

        // Subscription kept in disposable; each refresh event asks Firebase Messaging for the
        // current token.
        disposable = EventBus.observe(RefreshPushTokenEvent::class.java).subscribe {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { }
        }

        // Registers onGlobalLayout on the content view's tree; onDestroy removes it from the same
        // view so the finished activity is no longer called.
        window.decorView.findViewById<View>(android.R.id.content).viewTreeObserver.addOnGlobalLayoutListener(
            this
        )

        // On the first back press this callback turns itself off and re-dispatches, so the press
        // falls through to the next enabled callback or the default handling. The callback stays
        // off after that, so later presses skip it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isEnabled) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /**
     * Disposes the push-token subscription and detaches both listeners before super.onDestroy,
     * while the window and views are still reachable.
     */
    override fun onDestroy() {
        disposable?.dispose()
        window.decorView.findViewById<View>(android.R.id.content).viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )
        AnalyticsDebugCenter.unregister(this)
        super.onDestroy()
    }

    /**
     * Debug data is re-posted on the bus only while this screen is active and the repository's
     * analytics debug setting is on; handleAnalyticsDebug then shows it.
     */
    override fun onAnalyticsDebugData(analyticsDebugData: AnalyticsDebugData) {
        if (!isActive()) {
            return
        }
        if (!repository.isAnalyticsDebugEnabled()) {
            return
        }

        EventBus.post(analyticsDebugData)
    }

    override fun showAlertDialog(alertDialog: Action.AlertDialog, actionWrapper: ActionWrapper) {
        ConfirmDialog(this) { }.show()
    }

    override fun openWebPage(uri: String) {
        WebBrowserActivity.start(this, uri)
    }

    /**
     * Maps the type and flow strings to a service type: for example "refueling" with "barcode"
     * gives GAS_STATION_BARCODE_PAYMENT, "parking" gives PARKING_LOT_TAIPEI_PUBLIC whatever the
     * flow, and any other pair gives UNKNOWN.
     */
    override fun openPaymentServiceSetup(type: String, paymentFlow: String) {
        val paymentServiceType = if (type == "refueling") {
            when (paymentFlow) {
                "mochipay" -> PaymentServiceType.GAS_STATION_MOCHI_PAY
                "barcode" -> PaymentServiceType.GAS_STATION_BARCODE_PAYMENT
                "autopass" -> PaymentServiceType.GAS_STATION_MOCHI_PASS
                else -> PaymentServiceType.UNKNOWN
            }
        } else if (type == "parking") {
            PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC
        } else {
            PaymentServiceType.UNKNOWN
        }

        // The setup config and the last known position are passed together to the setup screen.
        val paymentServiceSetup = PaymentServiceSetupType.forPaymentService(paymentServiceType)

        PaymentServiceSetupActivity.launch(this, paymentServiceSetup, locationProvider.getLastPosition())
    }

    override fun hideSoftKeyboard() {
        hideKeyboard()
    }

    override fun openFetchAddress() {
        FetchAddressActivity.launch(this)
    }

    override fun openCarPlateList() {
        CarPlateListActivity.start(this, true)
    }

    override fun onBootstrapLoaded(bootstraps: Bootstrap) {
    }

    /**
     * Loading is tracked for analytics only when this screen is MainActivity. Unlike showLoading,
     * the dismiss is posted whether or not the screen is active, so a dialog shown earlier is
     * still closed.
     */
    override fun hideLoading() {
        val mainActivity: MainActivity? = this as? MainActivity

        mainActivity?.let {
            analyticsTracker.loading.trackHide(it, isActive())
        }
        runOnUiThread {
            appLoadingDialog.dismiss()
        }
    }

    override fun openLorriNiaBills(tktNo: String) {
        LorriNiaBillsListActivity.launchWithTktNo(this, tktNo)
    }

    override fun onRequestError(throwable: Throwable) {
    }

    /**
     * Builds the payment flow presenter on first use and keeps it in paymentFlow, so later
     * activity results and resumes reach the same instance before the flow resumes.
     */
    override fun hideRetry() {
        (paymentFlow ?: PaymentFlowPresenter(this, this).also { paymentFlow = it }).resumePaymentFlow()
    }

    override fun openReceiptSettings() {
        ReceiptSettingsActivity.start(this)
    }

    override fun showOfflineState() {
    }

    /**
     * The URL comes from the injected builder for the given issue and opens in the in-app web
     * browser.
     */
    override fun openCustomerService(issue: CustomerServiceIssue) {
        val uri = customerServiceUriBuilder.buildUrl(issue)
        Timber.d("direct to customer service contact uri=$uri")
        openWebPage(uri)
    }

    override fun openSpecialMap(specialMapMode: SpecialMapMode) {
        SpecialMapActivity.start(this, specialMapMode)
    }

    override fun openDashboard() {
        DashboardActivity.start(this)
    }

    override fun openVoiceSearch() {
        VoiceSearchActivity.start(this)
    }

    /**
     * The builder receives the message box, this activity and the action wrapper, which together
     * configure the dialog's content and buttons.
     */
    override fun showMessageBox(messageBox: Action.MessageBox, actionWrapper: ActionWrapper) {
        MessageDialog(this, MessageBoxDialogBuilder(messageBox, this, actionWrapper)).show()
    }

    override fun openCarPlateSettings(required: Boolean) {
        CarPlateSettingsActivity.start(this, false, required)
    }

    /**
     * Subclasses override this to return true when their window should be able to block screen
     * capture; onResume then asks the presenter each time.
     */
    protected open fun isScreenCaptureProtected(): Boolean = screenCaptureProtected

    /**
     * Runs each time the screen comes to the front: re-attaches the refueling state callbacks,
     * lets the presenter reload, re-checks for a pending payment request, refreshes the payment
     * flow and rebuilds the launcher shortcuts.
     */
    override fun onResume() {
        super.onResume()
        observeSelfServiceState()
        viewState.resume()
        viewState.refresh()
        viewState.checkLatestPaymentRequest()
        paymentFlow?.refreshPaymentFlow()
        updateShortcuts()

        // Resumes a pending GPS check once the user is back from the location settings
        if (isGpsEnabled()) {
            // Resolves a GPS check parked by checkGpsEnabled, now that the user may have changed
            // the setting; with no parked check the emitter is null and nothing happens.
            gpsEmitter?.onSuccess(pendingParkingCellId)
        } else {
            gpsEmitter?.onError(LocationError.GpsNotEnabled(pendingParkingCellId))
        }

        appUpdateHelper.onResume()
        // FLAG_SECURE is only touched on screens that opt in, so other screens keep whatever flags
        // they already have.
        if (isScreenCaptureProtected()) {
            updateSecureWindow()
        }
    }

    /**
     * The presenter decides per resume: FLAG_SECURE blocks screenshots and recording of this
     * window and blanks it in the recent-apps view, and clearing it restores normal capture.
     */
    private fun updateSecureWindow() {
        if (!viewState.isScreenCaptureAllowed()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun openAppRating() {
        InAppReview.request(this)
    }

    override fun openParkingPolicy(city: String) {
        ParkingPolicyActivity.start(this, city)
    }

    /**
     * The positive button runs accept and the negative runs reject; the icon and texts come from
     * fixed resource ids.
     */
    override fun showConfirmationDialog(accept: Function0<Unit>, reject: Function0<Unit>, cancelable: Boolean) {
        ConfirmDialog(this) {
            icon(2131755025)
            title(getString(2132017745))
            message(getString(2132017744))
            negativeText(getString(2132017743))
            onPositive { accept() }
            onNegative { reject() }
        }.show()
    }

    override fun openAutoPayingSettings() {
        AutoPayingSettingsActivity.start(this)
    }

    override fun navigateBack() {
        finish()
    }

    /**
     * The first argument to newInstance selects the sheet variant (0 here, 1 for showBottomAlert,
     * 2 for showBottomNotice); dismissible is handed to the sheet as its auto-dismiss setting.
     */
    override fun showBottomMessage(text: String, onDismiss: Function0<Unit>, dismissible: Boolean) {
        MessageBottomSheet.newInstance(0L, text).apply {
            setOnDismiss(onDismiss)
            setAutoDismissEnabled(dismissible)
        }.show(supportFragmentManager)
    }

    override fun openGalviLor() {
        GalviLorActivity.launch(this)
    }

    override fun checkAppUpdate() {
        appUpdateHelper.checkUpdate()
    }

    override fun openPaymentSettings() {
        PaymentSettingsActivity.start(this)
    }

    override fun openGuidePage() {
        openWebPage(WebPages.guidePage())
    }

    override fun showToastRes(resId: Int) {
        showToast(getString(resId))
    }

    override fun openCreditCards() {
        ManagerCreditCardActivity.start(this)
    }

    override fun openDisplayName() {
        DisplayNameActivity.start(this)
    }

    override fun openLorriNiaCities() {
        LorriNiaBillsCityActivity.start(this)
    }

    /**
     * Same sheet as showBottomMessage, created with 1 as its first argument.
     */
    override fun showBottomAlert(text: String, onDismiss: Function0<Unit>, dismissible: Boolean) {
        MessageBottomSheet.newInstance(1L, text).apply {
            setOnDismiss(onDismiss)
            setAutoDismissEnabled(dismissible)
        }.show(supportFragmentManager)
    }

    /**
     * Posted to the UI thread so callers on any thread can open a link.
     */
    override fun openInChrome(uri: String) {
        runOnUiThread {
            openChromeOrBrowser(uri)
        }
    }

    /**
     * Synchronized and guarded by isAdded, so a request that arrives while the payment dialog is
     * already showing is dropped. One second after showing, the presenter is asked to check for
     * the latest request again; errors from that timer are ignored.
     */
    @Synchronized
    protected open fun handlePaymentRequest(paymentRequest: PaymentRequest) {
        if (isActive() && !gasPaymentDialog.isAdded) {
            showGasPaymentDialog(paymentRequest)
            Single.just(Unit).delay(1L, TimeUnit.SECONDS).subscribe({
                viewState.checkLatestPaymentRequest()
            }, { }).bindView(this)
        }
    }

    override fun openNoticePage() {
        openWebPage(WebPages.noticePage())
    }

    override fun openRoute() {
        RouteActivity.start(this)
    }

    /**
     * Opens MainActivity in its login direction, optionally clearing the task, and closes this
     * screen only when finishCurrent is true.
     */
    override fun openLogin(clearTask: Boolean, finishCurrent: Boolean) {
        MainActivity.start(this, MainActivity.Direction.LOGIN, clearTask)
        if (finishCurrent) {
            finish()
        }
    }

    /**
     * Analytics tracking happens even for an inactive MainActivity, but the dialog is shown only
     * while the screen is active, because showing it on a finishing activity can fail.
     */
    @Synchronized
    override fun showLoading() {
        val mainActivity: MainActivity? = this as? MainActivity

        mainActivity?.let {
            analyticsTracker.loading.trackShow(it, isActive())
        }
        if (isActive()) {
            runOnUiThread {
                appLoadingDialog.show()
            }
        }
    }

    /**
     * Pauses the refueling manager when the screen leaves the foreground; onResume re-attaches its
     * callbacks.
     */
    override fun onPause() {
        super.onPause()
        selfServiceManager.pause()
    }

    /**
     * Two request codes are handled: REQUEST_SELF_SERVICE_LOCATION settles the parked permission
     * emitter of the refueling chain, and REQUEST_LOCATION_PERMISSION reports the outcome of the
     * general location prompt.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_SELF_SERVICE_LOCATION) {
            // Every entry of grantResults must be granted; denial ends the refueling chain with
            // LocationPermissionDenied, which initSelfServiceRefueling shows as a toast.
            if (PermissionPolicy.allGranted(grantResults)) {
                permissionEmitter?.onSuccess(pendingParkingCellId)
            } else {
                permissionEmitter?.onError(LocationError.LocationPermissionDenied(pendingParkingCellId))
            }
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (PermissionPolicy.allGranted(grantResults)) {
                // The broadcast is limited to this app's package with setPackage, so only its own
                // receivers get the accept or reject action.
                sendBroadcast(Intent("accept_permission").setPackage(packageName))
            } else if (PermissionPolicy.allShouldShowRationale(this, PermissionPolicy.locationPermissions)) {
                sendBroadcast(Intent("reject_permission").setPackage(packageName))

                Toast.makeText(this, "欲使用車機服務，請授權允許位置權限", Toast.LENGTH_SHORT).show()
            } else {
                // Positive opens this app's details page in system settings, where the permission
                // can be turned on by hand.
                ConfirmDialog(this) {
                    title("使用者請至設定開啟位置權限")
                    message("欲使用車機服務，請授權允許位置權限")
                    positiveText("前往")
                    onPositive {
                        openAppSettings()
                    }
                    negativeText("取消")
                    onNegative { }
                }.show()
            }
        }
    }

    /**
     * The screen capture callback exists only on API 34 and above, so lower versions register
     * nothing. It runs on the main executor because onScreenCaptured may show a dialog.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback = Activity.ScreenCaptureCallback {
                onScreenCaptured()
            }
            registerScreenCaptureCallback(mainExecutor, screenCaptureCallback)
        }
    }

    /**
     * Unregisters under the same version check used in onStart, so only a registered callback is
     * removed.
     */
    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }

    override fun openPaymentRecords() {
        PaymentRecordsActivity.start(this)
    }

    override fun openBarcodeLorriNia() {
        LorriNiaBillsCityActivity.start(this, "payment_barcode")
    }

    /**
     * Uses the closeable dialog, built from the action dialog and its wrapper.
     */
    override fun showActionDialog(actionDialog: Action.ActionDialog, actionWrapper: ActionWrapper) {
        CloseableMessageDialog(this, ActionDialogBuilder(actionDialog, this, actionWrapper)).show()
    }

    /**
     * The request is attached before show so the dialog already has its payment data when it is
     * displayed; the tag names the fragment in the manager.
     */
    protected open fun showGasPaymentDialog(paymentRequest: PaymentRequest) {
        gasPaymentDialog.attachRequest(paymentRequest)
        gasPaymentDialog.show(supportFragmentManager, "answerGasPaymentDialogFragment")
    }

    override fun showHelpOptions() {
        OptionDialog(this) {
            title("請選擇協助方式")
            firstOption("幫助中心")
            onFirstOption {
                openHelpCenter()
            }
            secondOption("聯繫客服")
            onSecondOption {
                openLineCustomerService()
            }
        }.show()
    }

    /**
     * Open so screens can supply their own handling; the source argument is not read here, and the
     * dialog's text comes from fixed resource ids.
     */
    open fun showContactOptions(source: LoginEventTracker.LoginPageSource) {
        OptionDialog(this) {
            title(getString(2132017553))
            firstOption(getString(2132017552))
            onFirstOption { }
            secondOption(getString(2132017551))
            onSecondOption { }
        }.show()
    }

    /**
     * Each step passes the parking cell id on or fails the Single, so a later check runs only
     * after the earlier ones pass. The loading dialog stays up from subscription until the chain
     * ends either way. Errors are split: permission denial and GPS off show a toast, any other
     * LocationError is silent, and anything else, ScanError included, goes to showErrorMessage.
     */
    override fun initSelfServiceRefueling(parkingCellId: String) {
        Timber.i("initSelfServiceRefueling: $parkingCellId")
        // Permission, GPS, distance and distributor checks run in order before the request is created
        checkLocationPermission(parkingCellId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .flatMap { id -> checkGpsEnabled(id) }
            .flatMap { id -> checkDistance(id) }
            .flatMap { id -> checkDefaultDistributor(id) }
            .flatMap { id -> repository.initSelfServiceRefuelingRequest(id) }
            .subscribe({ }, { e ->
                if (e is LocationError) {
                    if (e is LocationError.LocationPermissionDenied || e is LocationError.GpsNotEnabled) {
                        Toast.makeText(this, 2132018431, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    showErrorMessage(e.toErrorMessage())
                }
            })
            .bindView(this)
    }

    override fun showBottomNotice(text: String, onDismiss: Function0<Unit>) {
        MessageBottomSheet.newInstance(2L, text).apply {
            setOnDismiss(onDismiss)
        }.show(supportFragmentManager)
    }

    /**
     * A null text becomes an empty string before the custom toast is inflated, always on the UI
     * thread.
     */
    override fun showToast(text: String?) {
        runOnUiThread {
            showCustomToast(text.orEmpty())
        }
    }

    /**
     * Only a request that is pre-authorized, unlocked or picked opens the fueling screen; every
     * other state, and any call while the screen is inactive, does nothing.
     */
    @Synchronized
    protected open fun launchSelfServiceActivity(request: SelfServiceRefuelingRequest) {
        if (isActive()) {
            when (request.state) {
                SelfServiceRefuelingRequest.State.PRE_AUTHORIZED,
                SelfServiceRefuelingRequest.State.UNLOCKED,
                SelfServiceRefuelingRequest.State.PICKED ->
                    SelfServiceFuelingActivity.start(this, request)

                else -> {}
            }
        }
    }

    /**
     * Positive opens the app's settings page; the texts come from fixed strings and resource ids.
     */
    protected fun showVoiceSearchPermissionDialog() {
        ConfirmDialog(this) {
            title("開啟麥克風權限以使用語音輸入")
            positiveText(getString(2132017510))
            onPositive {
                openAppSettings()
            }
            negativeText(getString(2132017511))
            onNegative { }
        }.show()
    }

    override fun openMap() {
        MapActivity.start(this)
    }

    /**
     * Open so screens can change how support mail is composed; title and message become the mail's
     * subject and body.
     */
    protected open fun sendCustomerEmail(title: String, message: String) {
        sendEmail("support@app.example", title, message)
    }

    /**
     * The two extra flags passed to the browser screen turn on its toolbar variant.
     */
    override fun openWebPageWithToolbar(uri: String) {
        WebBrowserActivity.start(this, uri, true, true)
    }

    /**
     * Reading the dialog's request may throw when none is attached, so logging is wrapped and any
     * exception is only logged; the dialog is dismissed and the alert shown either way.
     */
    override fun onPaymentCancelledByStore() {
        if (isActive()) {
            try {
                val request = gasPaymentDialog.request
                logger.trackPaymentDialogFailure(
                    "此交易授權已由店家取消", "null",
                    request.transactionTypeName()
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
            gasPaymentDialog.dismiss()
            // R.string.gas_payment_cancel_by_store
            showBottomAlert(getString(2132017646))
        }
    }

    /**
     * Insets are applied only on API 34 and above; on older versions the toolbar keeps its layout
     * margins.
     */
    protected fun setupToolbarInsets(toolbar: Toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, windowInsets ->
                applyToolbarInsets(toolbar, view, windowInsets)
            }
        }
    }

    /**
     * Same version guard as setupToolbarInsets, for a ConstraintLayout used as the toolbar.
     */
    protected fun setupConstraintInsets(toolbar: ConstraintLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, windowInsets ->
                applyConstraintInsets(toolbar, view, windowInsets)
            }
        }
    }

    /**
     * Same version guard; the view's layout params must be CoordinatorLayout params, or the cast
     * in applyCoordinatorInsets throws.
     */
    protected fun setupCoordinatorInsets(toolbar: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, windowInsets ->
                applyCoordinatorInsets(toolbar, view, windowInsets)
            }
        }
    }

    /**
     * Open so screens can point help elsewhere; the help page opens in the in-app browser with the
     * third argument set to false.
     */
    open fun openHelpCenter() {
        WebBrowserActivity.start(this, "https://help.app.example", false)
    }

    /**
     * Open so screens can choose another contact channel; the link opens through openUrl.
     */
    open fun openLineCustomerService() {
        openUrl("https://line.me/R/ti/p/%40example")
    }

    /** Whether the screen lets the back key leave it. */
    open var backEnabled: Boolean = true

    /** The screen's presenter. */
    abstract val viewState: MapActionPresenter

    /**
     * Called on every layout pass of the content view, so it must stay cheap.
     */
    override fun onGlobalLayout() {
        val view = window.decorView.findViewById<View>(android.R.id.content)
        // A large gap between root and content height means the soft keyboard is shown
        if (view.rootView.height - view.height > 150.toPx()) {
            keyboardVisibilityListener.invoke(true)
        } else {
            keyboardVisibilityListener.invoke(false)
        }
    }

    /**
     * concatMap keeps the events in order. When the debugger dialog is already added, each new
     * event is appended to its log; otherwise a new dialog is created with that event, so one
     * dialog collects a burst of events.
     */
    private fun handleAnalyticsDebug() {
        EventBus.observe(AnalyticsDebugData::class.java)
            .concatMap { Observable.just(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data ->
                val name = data.name
                val params = data.params
                val dialog = analyticsDebugDialog
                if (dialog != null && dialog.isAdded) {
                    analyticsDebugDialog?.appendLog(name, params)
                    return@subscribe
                }
                analyticsDebugDialog = AnalyticsDebugDialog.newInstance(supportFragmentManager, name, params)
            }
            .bindView(this)
    }

    /**
     * Every sheet callback dismisses its sheet before sending an action to the refueling manager,
     * so the next state change never meets a sheet that is still open. The cancel and complete
     * paths also show the rejection dialog and send CancelAction.
     */
    private fun initDialogs() {
        rejectSelfServiceRefuelingDialog = MessageDialog(this) {
            title(getString(2132017714))
            message(getString(2132017713))
            buttonText(getString(2132017712))
        }
        parkingCellInfoDialog = MessageDialog(this) {
            icon(2131231318)
            title(getString(2132017688))
            message(getString(2132017687))
            buttonText(getString(2132017686))
            onButtonClick {
                selfServiceManager.send(RefuelingStateMachine.Action.BackAction)
            }
        }
        selfServiceRefuelingReceiptDialog = SelfServiceRefuelingReceiptDialog(this)

        prepareRefuelingSheet.onConfirm = {
            prepareRefuelingSheet.dismiss()
            selfServiceManager.send(RefuelingStateMachine.Action.BackAction)
        }
        prepareRefuelingSheet.onCancel = {
            prepareRefuelingSheet.dismiss()
            rejectSelfServiceRefuelingDialog.show()
            selfServiceManager.send(RefuelingStateMachine.Action.CancelAction)
        }

        checkParkingCellSheet.onConfirm = {
            checkParkingCellSheet.dismiss()
            selfServiceManager.send(RefuelingStateMachine.Action.BackAction)
        }
        checkParkingCellSheet.onTutorial = {
            checkParkingCellSheet.dismiss()
            selfServiceManager.send(RefuelingStateMachine.Action.ParkingAreaInfoAction)
        }
        checkParkingCellSheet.onComplete = {
            checkParkingCellSheet.dismiss()
            rejectSelfServiceRefuelingDialog.show()
            selfServiceManager.send(RefuelingStateMachine.Action.CancelAction)
        }

        preAuthRefuelingSheet.onModify = {
            preAuthRefuelingSheet.dismiss()
            selfServiceManager.send(RefuelingStateMachine.Action.ShowUbnAction)
        }
        preAuthRefuelingSheet.onComplete = {
            preAuthRefuelingSheet.dismiss()
            rejectSelfServiceRefuelingDialog.show()
            selfServiceManager.send(RefuelingStateMachine.Action.CancelAction)
        }

        // The receipt dialog returns the entered UBN, and cancelling sends EditUBNComplete with
        // null, so the state machine gets an answer either way.
        selfServiceRefuelingReceiptDialog.setOnResult { ubn ->
            selfServiceRefuelingReceiptDialog.dismiss()
            selfServiceManager.send(RefuelingStateMachine.Action.EditUBNComplete(ubn))
        }
        selfServiceRefuelingReceiptDialog.setOnCancel {
            selfServiceRefuelingReceiptDialog.dismiss()
            selfServiceManager.send(RefuelingStateMachine.Action.EditUBNComplete(null))
        }
    }

    /**
     * Called from onResume, so the callbacks are attached afresh each time the screen returns. The
     * processing callback opens the fueling screen only when a request is present.
     */
    private fun observeSelfServiceState() {
        selfServiceManager.setOnStateChanged { state, request ->
            Timber.tag("selfServiceStateMachine").d(state.toString())
            if (state == SelfServiceRefuelingStateMachine.RefuelingState.IN_PROCESSING && request != null) {
                launchSelfServiceActivity(request)
            }
        }
        selfServiceManager.setOnWaitingStateChanged { state, request ->
            Timber.d("SelfServiceRefuelingStateMachine onWaitingStateChanged state=$state")
            // Each waiting state maps to one piece of UI; INITIAL closes all of them and any other
            // state changes nothing on screen.
            when (state) {
                RefuelingStateMachine.RefuelingState.CHECK_PLATE_NUMBER -> runOnUiThread {
                    prepareRefuelingSheet.setRequest(request)
                    // showNow commits the fragment transaction at once, so the sheet is added
                    // before this callback returns.
                    prepareRefuelingSheet.showNow(
                        supportFragmentManager,
                        "prepareSelfServiceRefuelingBottomSheetDialog"
                    )
                }

                RefuelingStateMachine.RefuelingState.CHECK_PARKING_AREA -> runOnUiThread {
                    checkParkingCellSheet.request = request
                    checkParkingCellSheet.showNow(supportFragmentManager, "checkParkingCellBottomSheetDialog")
                }

                // The info dialog's button sends BackAction, which returns the state machine to
                // the parking area check.
                RefuelingStateMachine.RefuelingState.CHECK_PARKING_AREA_INFORMATION ->
                    parkingCellInfoDialog.show()

                RefuelingStateMachine.RefuelingState.CHECK_UBN ->
                    selfServiceRefuelingReceiptDialog.show()

                // The sheet's show adds it at once, so the isAdded check keeps a repeated
                // pre-authorize state from adding the sheet twice.
                RefuelingStateMachine.RefuelingState.CHECK_PRE_AUTHORIZE -> {
                    preAuthRefuelingSheet.setRequest(request)
                    if (!preAuthRefuelingSheet.isAdded) {
                        preAuthRefuelingSheet.show(
                            supportFragmentManager,
                            "preAuthSelfServiceRefuelingBottomSheetDialog"
                        )
                    }
                }

                // Reaching INITIAL means the flow ended or was reset, so any sheet or dialog still
                // open is closed.
                RefuelingStateMachine.RefuelingState.INITIAL -> dismissAllDialogs()

                else -> {}
            }
        }
    }

    /**
     * Dynamic launcher shortcuts exist from API 25 (N_MR1). All current ones are removed and four
     * are added back in a fixed order on every resume, so the labels follow the current locale.
     */
    private fun updateShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager

            shortcutManager.removeAllDynamicShortcuts()

            // R.string.shortcut_use_barcode_payment
            val norraRioLabel = getString(2132018452)
            val norraRioShortcut = createShortcut(
                "barcode_payment",
                norraRioLabel,
                Uri.parse(DeepLink.openNorraRio),
                2131231144
            )
            val lorriNiaPaymentLabel = getString(2132018449)
            val lorriNiaPaymentShortcut = createShortcut(
                "street_parking_payment",
                lorriNiaPaymentLabel,
                Uri.parse(DeepLink.openLorriNiaPayment),
                2131231145
            )
            // R.string.shortcut_supported_gas_station
            val gasStationLabel = getString(2132018450)
            val gasStationShortcut = createShortcut(
                "open_gas_station_all",
                gasStationLabel,
                Uri.parse(DeepLink.openGasStationAll),
                2131231142
            )
            // R.string.shortcut_supported_parking_lot
            val parkingLotLabel = getString(2132018451)
            val parkingLotUri = Uri.parse(DeepLink.openParkingLotAll)

            shortcutManager.addDynamicShortcuts(
                listOf(
                    norraRioShortcut,
                    lorriNiaPaymentShortcut,
                    gasStationShortcut,
                    createShortcut("open_parking_lot_all", parkingLotLabel, parkingLotUri, 2131231143)
                )
            )
        }
    }

    /**
     * The short and long labels are the same text, and tapping the shortcut sends ACTION_VIEW with
     * the deep link, which the app resolves to the matching screen.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcut(id: String, label: String, uri: Uri, iconRes: Int): ShortcutInfo {
        return ShortcutInfo.Builder(this, id)
            .setShortLabel(label)
            .setLongLabel(label)
            .setIcon(Icon.createWithResource(this, iconRes))
            .setIntent(Intent(Intent.ACTION_VIEW, uri))
            .build()
    }

    /**
     * Each dialog or sheet is dismissed only if it is showing or added, so a repeated INITIAL
     * state is harmless. The info dialog is also checked for initialisation first.
     */
    private fun dismissAllDialogs() {
        if (selfServiceRefuelingReceiptDialog.isShowing) {
            selfServiceRefuelingReceiptDialog.dismiss()
        }
        if (prepareRefuelingSheet.isAdded) {
            prepareRefuelingSheet.dismiss()
        }
        if (preAuthRefuelingSheet.isAdded) {
            preAuthRefuelingSheet.dismiss()
        }
        if (checkParkingCellSheet.isAdded) {
            checkParkingCellSheet.dismiss()
        }
        if (::parkingCellInfoDialog.isInitialized) {
            if (parkingCellInfoDialog.isShowing) {
                parkingCellInfoDialog.dismiss()
            }
        }
    }

    /**
     * Inflated with a null root because a toast view has no parent; the toast sits at the bottom
     * centre, lifted by 24 dp.
     */
    private fun showCustomToast(message: String) {
        val layout = LayoutInflater.from(this).inflate(2131558745, null)

        layout.findViewById<AppCompatTextView>(R.id.tvMessage).text = message

        val toast = Toast(this)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, dpToPx(24))
        toast.view = layout
        toast.show()
    }

    /**
     * First tries the link in the package set on the intent, in a new task. If that package is not
     * installed, ActivityNotFoundException falls back to openUrl, and a second failure is only
     * printed.
     */
    private fun openChromeOrBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.setPackage("com.android.chrome")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            try {
                openUrl(url, true)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the system details page for this app's package, where permissions can be changed.
     */
    fun openAppSettings() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
            )
        )
    }

    /**
     * Requesting systemBars and displayCutout together gives, for each side, the larger of the two
     * insets; for example, a 24 px status bar under an 80 px cutout sets the top margin to 80 px.
     * CONSUMED stops the insets from reaching child views.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun applyToolbarInsets(
        toolbar: Toolbar,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.top
        toolbar.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Besides the top margin, the layout's top is constrained to the parent so the margin is
     * measured from the top of the screen.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun applyConstraintInsets(
        toolbar: ConstraintLayout,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

        val params = toolbar.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.topMargin = insets.top
        toolbar.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The cast requires the view to sit directly in a CoordinatorLayout; the params are then used
     * as plain margin params.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun applyCoordinatorInsets(
        toolbar: View,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

        val params: ViewGroup.MarginLayoutParams = toolbar.layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = insets.top
        toolbar.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Runs after the system reports a screenshot of this window; a dialog appears only when the
     * presenter disallows capture.
     */
    private fun onScreenCaptured() {
        if (!viewState.isScreenCaptureAllowed()) {
            ConfirmDialog(this) { }.show()
        }
    }

    /**
     * When the profile has a default distributor, the latest approve request is loaded and the id
     * is emitted on success; a load error shows an error message. Without a default distributor,
     * or with no profile, it records an analytics event and shows an ActionDialog instead of
     * emitting.
     */
    private fun checkDefaultDistributor(parkingCellId: String): Single<String> {
        return Single.create { emitter ->
            val me: Me? = repository.getCurrentProfile()
            if (me != null && me.defaultDistributor) {
                repository.latestApprovePaymentRequest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        emitter.onSuccess(parkingCellId)
                    }, {
                        showErrorMessage(it.toErrorMessage())
                    })
                    .bindView(this)
            } else {
                analyticsTracker.refueling.trackEvent("自助加油-感應掃描_觸發連結")
                ActionDialog(this) { }.show()
            }
        }
    }

    /** The id passes when the device is within 500 m of the cell's station; a failure goes to the chain's error handler. */
    private fun checkDistance(parkingCellId: String): Single<String> {
        // The station lookup is moved to the main thread before checkDistanceToGasStation, because
        // that check may show dialogs.
        return Single.create { emitter ->
            checkDistanceToGasStation(repository.fetchGasStationByParkingCell(parkingCellId).observeOn(AndroidSchedulers.mainThread()), emitter, parkingCellId)
        }
    }

    /**
     * The id and emitter are kept so that onResume can resolve it after the user returns from the
     * GPS prompt.
     */
    private fun checkGpsEnabled(parkingCellId: String): Single<String> {
        return Single.create { emitter ->
            if (isGpsEnabled()) {
                emitter.onSuccess(parkingCellId)
            } else {
                // The emitter and id are stored after the dialog is shown; the Single stays
                // pending until onResume checks GPS again.
                ConfirmDialog(this) { }.show()
                pendingParkingCellId = parkingCellId
                gpsEmitter = emitter
            }
        }
    }

    /**
     * With permission already granted the id passes at once; otherwise the emitter waits for
     * onRequestPermissionsResult with REQUEST_SELF_SERVICE_LOCATION.
     */
    private fun checkLocationPermission(parkingCellId: String): Single<String> {
        return Single.create { emitter ->
            if (hasLocationPermission()) {
                emitter.onSuccess(parkingCellId)
            } else {
                pendingParkingCellId = parkingCellId
                permissionEmitter = emitter
                requestPermissions(
                    PermissionPolicy.locationPermissions,
                    REQUEST_SELF_SERVICE_LOCATION
                )
            }
        }
    }

    /**
     * Throwable subtypes that end the self-service chain; each carries the parking cell id, and as
     * data classes two errors of the same type and id are equal.
     */
    sealed class LocationError(private val parkingCellId: String) : Throwable() {

        data class GpsNotEnabled(val id: String) : LocationError(id)

        data class LocationPermissionDenied(val id: String) : LocationError(id)

        data class OutOfRange(val id: String) : LocationError(id)
    }

    /** Screens that scan codes handle the code passed on here; the others ignore it. */
    open fun handleScannedCode(code: String) {}

    /**
     * Resolves the string resource, then goes through the text overload, which runs on the UI
     * thread.
     */
    open fun showToast(resId: Int) = showToast(getString(resId))

    /**
     * Confirming reloads the user profile, stores it and runs handleScannedCode again with the
     * same code; a load error is shown as an API error. Both buttons record a dialog action with
     * the same event label, and closing also shows a toast.
     */
    private fun checkDefaultPayment(code: String) {
        CloseableMessageDialog(this) {
            title = getString(2132017594)
            message = getString(2132017592)
            buttonText = getString(2132017591)
            buttonClick = {
                userRepository.fetchMe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        userRepository.setMe(it)
                        handleScannedCode(code)
                    }, {
                        showError(toApiError(it))
                    })
                    .disposeWith(this@BaseActivity)
                coordinator.tracker.track(DialogAction.ConfirmAction, "\u81ea\u52a9\u52a0\u6cb9-\u611f\u61c9\u6383\u63cf_\u89f8\u767c\u9023\u7d50")
            }
            onClose = {
                coordinator.tracker.track(DialogAction.CancelAction, "\u81ea\u52a9\u52a0\u6cb9-\u611f\u61c9\u6383\u63cf_\u89f8\u767c\u9023\u7d50")
                showToast(2132017593)
            }
        }.show()
    }

    /** Passes the code on unless the approval already carries a self-service refueling request. */
    private fun handleApproval(approval: Single<ApprovePaymentRequest>, emitter: SingleEmitter<String>, code: String) {
        // When the approval carries a self-service request, that request is posted on the bus,
        // where the onCreate subscriber hands it to the refueling manager; an approval error is
        // shown as an API error.
        approval.subscribe({ request ->
            if (request.selfServiceRefuelingRequest == null) {
                emitter.onSuccess(code)
            } else {
                EventBus.post(request.selfServiceRefuelingRequest!!)
            }
        }, {
            showError(toApiError(it))
        })
    }

    /**
     * A successful request takes the same bus path into the refueling manager; errors are shown
     * through showError.
     */
    protected fun startSelfServiceRefueling(request: Single<SelfServiceRefuelingRequest>) {
        request.subscribe({ selfServiceRefuelingRequest ->
            EventBus.post(selfServiceRefuelingRequest)
        }, {
            showError(toApiError(it))
        })
    }

    /** Emits the code only when the device is within 500 metres of the parking cell's gas station. */
    private fun checkDistanceToGasStation(
        parkingCellItem: Single<ParkingCellItem>,
        emitter: SingleEmitter<String>,
        code: String
    ) {
        // The local checkDistance can call itself from the retry button, so each retry takes a new
        // position reading for the same station coordinates.
        parkingCellItem.subscribe({ item ->
            fun checkDistance(lat: Double, lng: Double) {
                locationProvider.observePosition().subscribe({ position ->
                    val results = floatArrayOf(0.0f)
                    // distanceBetween writes the distance in metres into results[0]; for example,
                    // 320 m passes the 500 m limit, while 800 m shows the retry dialog.
                    Location.distanceBetween(position.lat, position.lng, lat, lng, results)
                    val distance = results[0]
                    Logger2.debug("\u8ddd\u96e2\u52a0\u6cb9\u7ad9 $distance \u516c\u5c3a")
                    if (distance < 500.0f) {
                        emitter.onSuccess(code)
                    } else {
                        InfoDialog(this) {
                            title = getString(2132018430)
                            message = getString(2132018428)
                            positiveText = getString(2132018429)
                            onPositive = {
                                checkDistance(lat, lng)
                                it.dismiss()
                            }
                            negativeText = getString(2132018426)
                            // Declining the retry ends the Single with NotAtGasStation, which
                            // initSelfServiceRefueling reports through showErrorMessage.
                            onNegative = { emitter.onError(ScanError.NotAtGasStation(code)) }
                        }.show()
                    }
                }, {
                    // A failed position reading shows the same retry dialog as being out of range.
                    InfoDialog(this) {
                        title = getString(2132018430)
                        message = getString(2132018428)
                        positiveText = getString(2132018429)
                        onPositive = {
                            checkDistance(lat, lng)
                            it.dismiss()
                        }
                        negativeText = getString(2132018426)
                        onNegative = { emitter.onError(ScanError.NotAtGasStation(code)) }
                    }.show()
                })
            }

            val gasStation = item.gasStation
            checkDistance(gasStation.lat, gasStation.lng)
        }, {
            // If the parking cell's station cannot be loaded, the check fails straight away as
            // NotAtGasStation.
            emitter.onError(ScanError.NotAtGasStation(code))
        })
    }

    /**
     * The positive button only opens the system location settings and leaves the emitter
     * unresolved; the negative button fails it with LocationDisabled and closes the dialog.
     */
    private fun askToEnableLocation(emitter: SingleEmitter<String>, code: String) {
        InfoDialog(this) {
            title = getString(2132018264)
            positiveText = getString(2132017510)
            onPositive = {
                startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            negativeText = getString(2132017511)
            onNegative = {
                emitter.onError(ScanError.LocationDisabled(code))
                it.dismiss()
            }
        }.show()
    }

    /** Delays every coordinator event by 200 ms. */
    protected fun delayEvents(events: Observable<CoordinatorEvent>): Observable<CoordinatorEvent> =
        events.concatMap { Observable.just(it).delay(200L, TimeUnit.MILLISECONDS) }

    /**
     * Errors of the scan and distance checks; each keeps the scanned code or parking cell id it
     * was raised for.
     */
    sealed class ScanError(val code: String) : Exception() {
        class LocationDisabled(code: String) : ScanError(code)
        class NotAtGasStation(code: String) : ScanError(code)
    }

    companion object {
        /**
         * The two request codes must differ, because onRequestPermissionsResult uses them to tell
         * the self-service check from the general location prompt.
         */
        private const val REQUEST_SELF_SERVICE_LOCATION = 200
        private const val REQUEST_LOCATION_PERMISSION = 300
    }
}
