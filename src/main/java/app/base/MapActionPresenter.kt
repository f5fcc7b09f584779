/*
 * Base presenter that turns ActionWrapper requests into screen navigation and shows request
 * failures as bottom messages. Requests enter through checkLogin or runRouteAction, which hand the
 * wrapper to the injected ActionStack; the stack calls back into execute, where the action's type
 * picks a view method, an EventBus post or a further route. When the stack reports
 * AuthResult.Failure, a confirmation dialog offers login, and the wrapper can stay on the stack so
 * retryPendingAction can run it again later. Rx subscriptions observe on the main thread before
 * touching the view and are handed to the view through bindView.
 */
package app.base

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import app.config.Env
import app.deeplink.DeepLinkParser
import repository.AppRepository
import app.facade.BootstrapFacade
import app.map3.MapActivityFacade
import app.mqtt.MqttManager
import app.payment.ActionExecutor
import app.payment.ActionStack
import app.payment.AuthResult
import app.prefs.SessionState
import analytics.BaseTracker
import analytics.LoginEventTracker
import analytics.PermissionDialogEvents
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.NoLatestPaymentRequest
import com.cylemex.autopass.domain.model.RequestType
import com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.page.maps.sidebar.SidebarStateLoader
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import core.base.ErrorHandler
import events.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.util.attach as bindView
import tracking.Coordinator
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Koin's inject() delegates are lazy, so each dependency below is resolved on first use rather
 * than at construction; the ErrorHandler overrides at the bottom decide how request failures are
 * shown.
 */
open class MapActionPresenter(view: BaseView) : ErrorHandler(view), ActionExecutor, KoinComponent {
    /**
     * Redeclared so subclasses and the code here see the BaseView type rather than the supertype's
     * view type.
     */
    override val view: BaseView = view

    val stringResources: ResourceProvider by inject()

    protected val coordinator: Coordinator by inject()

    /** The same hub, under the name the map screen's presenter uses. */
    protected val analytics: Coordinator
        get() = coordinator

    private val useCase: BootstrapFacade by inject()

    // The action stack is created with this presenter as its executor
    protected val actionRouter: ActionStack by inject { parametersOf(this) }

    private val sessionManager: MqttManager by inject()

    private val sidebarPresenter: SidebarStateLoader by inject()

    private val settings: AppRepository by inject()

    /**
     * Read once when the presenter is built and not re-checked afterwards.
     */
    override val isDebug: Boolean = Env.isDebug()

    /**
     * Subclasses can override this to reload more than the bootstrap data.
     */
    open fun refresh() {
        fetchBootstrap()
    }

    /** Back on screen: a logged-in user's MQTT session is connected again. */
    open fun resume() {
        // Without this check a logged-out user would open an MQTT session on every resume.
        if (useCase.isAuthenticated()) {
            sessionManager.connect()
        }
    }

    /** The user's setting for screenshots of the screens that show payment data. */
    fun isScreenCaptureAllowed(): Boolean = settings.isSensitiveScreenCaptureEnabled()

    fun updatePushToken(pushToken:String) {
        // Both callbacks are empty, so success and failure alike end silently here.
        val s =  useCase.updatePushToken(pushToken)
            .subscribe({
            }, {
            })

        s.bindView(view)
    }

    open fun retryPendingAction() {
        // Does nothing unless the stack's latest result is a Failure, i.e. a previous attempt
        // stopped at the login gate.
        actionRouter.currentAuthResult().takeIf {
            it is AuthResult.Failure
        }?.let {
            // checkLogin clears the stack before pushing, so the peeked wrapper ends up as the
            // only entry.
            checkLogin(actionRouter.peekAction())
        }
    }

    fun onPaymentCancelled() {
        // Logged-out users are not checked and get no callback.
        if(useCase.isAuthenticated()) {
            useCase.fetchApprovePaymentRequest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ approvePaymentRequest ->
                    if(!approvePaymentRequest.anyRequest()) {
                        view.onPaymentCancelledByStore()
                    }
                },{
                    Timber.e(it)
                }).let { it.bindView(view) }
        }
    }

    /**
     * Each request type becomes one EventBus post for whichever screen listens; the `!!` calls
     * require that the payload matching the reported type is present.
     */
    open fun checkLatestPaymentRequest() {
        if(useCase.isAuthenticated()) {
            useCase.fetchApprovePaymentRequest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ approvePaymentRequest ->
                    when(approvePaymentRequest.requestType()) {
                        RequestType.NONE -> {
                            EventBus.post(NoLatestPaymentRequest)
                        }
                        RequestType.PAYMENT -> {
                            // A PAYMENT type with no paymentRequest throws inside onNext, and the
                            // error callback below only logs.
                            EventBus.post(approvePaymentRequest.paymentRequest()!!)
                        }
                        RequestType.SELF_SERVICE_REFUELING -> {
                            EventBus.post(approvePaymentRequest.selfServiceRefuelingRequest!!)
                        }
                        else -> {
                        }
                    }
                },{
                    Timber.e(it)
                }).let { it.bindView(view) }

            // Cancel all payment request notifications
            val paymentRequestIds = useCase.getPaymentRequestIds()
            // This clean-up does not depend on the fetch's result; each stored id is used directly
            // as the notification id to cancel, and an empty list cancels nothing.
            for (id in paymentRequestIds) {
                val notifyId = id
                val manager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                manager.cancel(notifyId)
            }
            // The stored ids are dropped after cancelling, so the next call does not cancel the
            // same notifications again.
            useCase.clearPaymentRequest()
        }
    }

    fun checkLogin(
        actionWrapper: ActionWrapper, isDialog: Boolean = false
    ) {
        // Clearing first leaves this wrapper as the only entry, so a retry cannot pick up an older
        // pending action. The argument is evaluated before this runs, so passing
        // `actionRouter.peekAction()` still works.
        actionRouter.clearStack()

        // pushAndExecute returns the stack's auth result; anything other than Failure means the
        // stack handled the wrapper and no dialog is shown.
        if(actionRouter.pushAndExecute(actionWrapper) is AuthResult.Failure) {
            // First lambda is the confirm path: go to login and leave the wrapper on the stack so
            // retryPendingAction can run it after login.
            view.showConfirmationDialog({
                openLoginScreen()
                sendActionFinished(actionWrapper.action.name?:"")
            }, {
                // Cancel path: the refused wrapper is removed and, when no map screen is
                // available, the map is opened so the user does not land on an empty screen.
                actionRouter.popAction()
                sendActionStarted(actionWrapper.action.name?:"")
                if (!MapActivityFacade.isAvailable()) {
                    view.openMap()
                }
            }, isDialog)
            // Sent when the dialog is shown; a null action name is tracked as an empty string.
            sendActionPending(actionWrapper.action.name?:"")
        }
    }

    fun handlePaymentAnswer(url: String) {
        view.openWebPageWithToolbar(url)
    }

    /**
     * On failure, ErrorHandler.onError picks the bottom message (see the overrides below) and the
     * view is also told so it can show its own retry state.
     */
    protected open fun fetchBootstrap() {
        useCase.fetchBootstrap()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bootstrap: Bootstrap ->
                view.onBootstrapLoaded(bootstrap)
            }, {
                throwable: Throwable ->
                onError(throwable)
                view.onRequestError(throwable)
            }).let {
                 it.bindView(view)
            }
    }

    /**
     * context is not declared in this class and comes from the supertype.
     */
    private fun openLoginScreen() {
        MainActivity.start(context, MainActivity.Direction.LOGIN)
    }

    /**
     * The names map onto the login-resume events as follows: started means the user cancelled,
     * finished means they confirmed login, pending means the dialog was shown.
     */
    private fun sendActionStarted(action: String) {
        coordinator.loginEvents().trackLoginResumeCancel(action)
    }

    private fun sendActionFinished(action: String) {
        coordinator.loginEvents().trackLoginResumeConfirm(action)
    }

    private fun sendActionPending(action: String) {
        coordinator.loginEvents().trackLoginResumePageView(action)
    }

    /**
     * Pushes without executing, so the wrapper waits on the stack for the map screen or a later
     * retry.
     */
    fun routeActionWrapper(actionWrapper: ActionWrapper) {
        actionRouter.pushAction(actionWrapper)
    }

    /**
     * Called by the ActionStack for each wrapper it executes; the action's subtype picks exactly
     * one branch.
     */
    override fun execute(actionWrapper: ActionWrapper) {
        val action = actionWrapper.action
        Timber.i("execute: ${action.name}")
        when (action) {
            is Action.None -> {
                view.checkAppUpdate()
            }
            is Action.DisplayName -> {
                view.openDisplayName()
            }
            is Action.OpenApp -> {
                view.checkAppUpdate()
            }
            is Action.PaymentRecord -> {
                view.openPaymentRecords()
            }
            is Action.OpenLink -> {
                when (val method = action.openMethod) {
                    is Action.OpenLink.OpenMethod.DeepLink -> {
                        // For all three open methods a bulletin wrapper is tracked with its id and
                        // code before the link is opened; other wrappers are opened without
                        // tracking.
                        if (actionWrapper is ActionWrapper.BoardAction) {
                            coordinator.bulletinEvents().trackBulletinDeeplinkView(
                                actionWrapper.id, action.uri, actionWrapper.code
                            )
                        }
                        // A deep link that resolves to no action is ignored, and parse or resolve
                        // exceptions are logged rather than thrown.
                        try {
                            val uri =  Uri.parse(action.uri)
                            val deepLinkParser = DeepLinkParser(uri)
                            val deepLinkAction = deepLinkParser.resolve()
                            deepLinkAction?.let {
                                // copyByAction keeps the wrapper's kind and tracking fields while
                                // swapping in the resolved action, so the new action goes through
                                // the login gate again.
                                runRouteAction(actionWrapper.copyByAction(it))
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                    is Action.OpenLink.OpenMethod.Browser -> {
                        if (actionWrapper is ActionWrapper.BoardAction) {
                            coordinator.bulletinEvents().trackBulletinBrowserView(
                                actionWrapper.id, action.uri, actionWrapper.code
                            )
                        }
                        view.openInChrome(action.uri)
                    }
                    is Action.OpenLink.OpenMethod.InApp -> {
                        if (actionWrapper is ActionWrapper.BoardAction) {
                            coordinator.bulletinEvents().trackBulletinInAppWebviewView(
                                actionWrapper.id, action.uri, actionWrapper.code
                            )
                        }
                        view.openWebPage(action.uri)
                    }
                }
            }
            is Action.OpenPoiCard -> {
                view.openSpecialMap(
                    MapSpecialItem.OpenPoiCard(action.id, true)
                )
            }
            is Action.LorriNiaView, is Action.ChangeDefaultGas,
            is Action.ReportParkinglotInfo, Action.AddParkinglot,
            Action.MapSearch -> {
                view.openMap()
                actionRouter.pushAction(actionWrapper)
            }
            is Action.MapSearchPlace -> {
                view.openMap()
                actionRouter.pushAction(actionWrapper)
            }
            is Action.Map -> {
                view.openMap()
            }
            is Action.PartnerWebView -> {
                // Uses the bootstrap already held by the use case and does not fetch it again.
                view.openWebPage(useCase.getBootstrap().eventGasStationPartnerUrl)
            }
            is Action.OpenMainPage -> {
                view.openMap()
            }
            is Action.ManageCreditCard -> {
                view.openCreditCards()
            }
            is Action.OpenCollection -> {
                view.openSpecialMap(MapSpecialItem.CollectionMap(action.poiDescription))
            }
            is Action.OpenReceiptSettings -> {
                // The cache flag is turned on before the screen opens.
                useCase.setCacheEnabled(true)
                view.openReceiptSettings()
            }
            is Action.OpenGalviLor -> {
                view.openGalviLor()
            }
            is Action.ManageCarPlate -> {
                view.openCarPlateList()
            }
            is Action.AgreeTerms -> {
                view.openParkingPolicy(action.city)
            }
            is Action.ConsumptionSummary -> {
                view.openDashboard()
            }
            is Action.InitSelfServiceRefueling -> {
                view.initSelfServiceRefueling(action.parkingCellId)
            }
            is Action.OpenCreditCardCategoryBenefitMap -> {
                view.openSpecialMap(
                    MapSpecialItem.BenefitMap(action.creditCardCategoryId)
                )
            }
            is Action.OpenPaymentMethodsMap -> {
                view.openSpecialMap(MapSpecialItem.PaymentMethodMap(action.ids))
            }
            Action.OpenMapMeltaLia -> {
                view.openMap()
                actionRouter.pushAction(actionWrapper)
            }
            is Action.SetupPaymentService -> {
                EventBus.post(PaymentServiceSetupAction)
            }
            is Action.CompletePaymentSetting -> {
                view.openCarPlateSettings(action.isRequiredToAcceptTaipeiPublicParkingPolicy)
            }
            is Action.ShowCustomerServiceContactOption -> {
                view.showHelpOptions()
            }
            is Action.NorraRio -> {
                view.hideRetry()
            }
            is Action.BindCreditCard -> {
                view.openPaymentSettings()
            }
            is Action.PaymentTutorial -> {
                view.openPaymentServiceSetup(action.type, action.paymentFlow)
            }
            is Action.LorriNiaPayment -> {
                view.openLorriNiaCities()
            }
            is Action.LorriNiaBarcode -> {
                view.openBarcodeLorriNia()
            }
            is Action.LorriNiaAutopaySetting -> {
                view.openAutoPayingSettings()
            }
            is Action.AlertDialog -> {
                // The dialog gets the inner action wrapped with this wrapper's metadata, so the
                // button's follow-up is tracked under the same bulletin; MessageBox below instead
                // receives the original wrapper unchanged.
                view.showAlertDialog(action, actionWrapper.copyByAction(action.action))
            }
            is Action.MessageBox -> {
                view.showMessageBox(action, actionWrapper)
            }
            is Action.ActionDialog -> {
                view.showActionDialog(action, actionWrapper.copyByAction(action.action))
            }
            is Action.OpenMagicMochiMainPage -> {
                view.openVoiceSearch()
            }
            is Action.OpenLorriNiaAutopayBindingFailure -> {
                view.openAutoPayingSettings()
            }
            is Action.LorriNiaTaoyuanQueryPayWithTicketNo -> {
                // The ticket tap is tracked before the bills screen opens.
                coordinator.lorriNiaEvents().let {
                    it.trackDeepLinkTap(action.tktNo)
                }
                view.openLorriNiaBills(action.tktNo)
            }
            is Action.VoiceSearchedPlace -> {
                // noop
            }
            is Action.OpenSidebarList -> {
                // The board list is refreshed first so a bulletin id from a link can match a newly
                // added item.
                sidebarPresenter.fetchBoardItems().observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    // Example: bulletinId 7 with no item whose id is 7 falls through to the main
                    // page; a match is run through checkLogin, which clears the stack, under the
                    // code "sidebar_list".
                    val boardItem = sidebarPresenter.getBoardItems().firstOrNull { it.id == action.bulletinId }
                    boardItem?.let {
                        checkLogin(
                            ActionWrapper.BoardAction(
                                action = it.action, id = it.id,
                                code = "sidebar_list"
                            )
                        )
                    }?: run {
                        runRouteAction(
                            ActionWrapper.LocalAction(Action.OpenMainPage)
                        )
                    }
                },{
                    // Fetch errors go through the same bottom-message handling as other failed
                    // requests.
                    onError(it)
                }).bindView(view)
            }
            else -> {
                // Action types not listed above are only logged.
                Timber.i("Unknown action: $action")
            }
        }
    }

    /**
     * Unlike checkLogin, this keeps whatever is already on the stack; on confirm it pushes the
     * wrapper again so it is still there to run after login.
     */
    open fun runRouteAction(actionWrapper: ActionWrapper, isDialog: Boolean = false) {
        if(actionRouter.pushAndExecute(actionWrapper) is AuthResult.Failure) {
            view.showConfirmationDialog({
                openLoginScreen()
                actionRouter.pushAction(actionWrapper)
                sendActionFinished(actionWrapper.action.name?:"")
            }, {
                // Cancel only removes the wrapper and tracks it; no map fallback is opened here.
                actionRouter.popAction()
                sendActionStarted(actionWrapper.action.name?:"")
            }, isDialog)
            sendActionPending(actionWrapper.action.name?:"")
        }
    }

    fun isPaymentRequestPending(): Boolean {
        // Returns the authentication state directly and checks nothing about payment requests.
        return useCase.isAuthenticated()
    }

    fun isPaymentCheckRunning(): Boolean {
        // Returns the use case's ready state directly.
        return useCase.isReady()
    }

    /**
     * Exposure and view send CancelAction, and click and tap send ConfirmAction. Exposure and
     * click use `trackBulletinActionDialogClick`, view and tap `trackBulletinAlertDialogClick`. Non-board wrappers are
     * not tracked.
     */
    fun trackBoardExposure(actionWrapper: ActionWrapper) {
        if(actionWrapper is ActionWrapper.BoardAction) {
            coordinator.bulletinEvents().trackBulletinActionDialogClick(
                BaseTracker.DialogAction.CancelAction, actionWrapper.id, actionWrapper.code
            )
        }
    }

    fun trackBoardClick(actionWrapper: ActionWrapper) {
        if(actionWrapper is ActionWrapper.BoardAction) {
            coordinator.bulletinEvents().trackBulletinActionDialogClick(
                BaseTracker.DialogAction.ConfirmAction, actionWrapper.id, actionWrapper.code
            )
        }
    }

    fun trackBoardDismiss(actionWrapper: ActionWrapper) {
        // Message boxes have a single tracked event with no confirm or cancel variant.
        if(actionWrapper is ActionWrapper.BoardAction) {
            coordinator.bulletinEvents().trackBulletinMessageBoxClick(
                actionWrapper.id, actionWrapper.code
            )
        }
    }

    fun trackBoardView(actionWrapper: ActionWrapper) {
        if(actionWrapper is ActionWrapper.BoardAction) {
            coordinator.bulletinEvents().trackBulletinAlertDialogClick(
                BaseTracker.DialogAction.CancelAction, actionWrapper.id, actionWrapper.code
            )
        }
    }

    fun trackBoardTap(actionWrapper: ActionWrapper) {
        if(actionWrapper is ActionWrapper.BoardAction) {
            coordinator.bulletinEvents().trackBulletinAlertDialogClick(
                BaseTracker.DialogAction.ConfirmAction, actionWrapper.id, actionWrapper.code
            )
        }
    }

    /**
     * All failures handled by ErrorHandler end up as a bottom message on the view.
     */
    override fun showErrorMessage(errorMessage: String) {
        view.showBottomMessage(errorMessage)
    }

    override fun handleClientError(status: Int) {
        // The status code is formatted into the string resource as text, e.g. 404 becomes "404".
        view.showBottomMessage(
            stringResources.getFormattedString(R.string.http_client_error, status.toString())
        )
    }

    override fun handleServerError(status: Int) {
        view.showBottomMessage(
            stringResources.getFormattedString(R.string.http_server_error, status.toString())
        )
    }

    override fun handleNetworkError() {
        view.showBottomMessage(
            stringResources.getString(R.string.network_error)
        )
    }

    fun applySettingsAction(settingsAction: PermissionDialogEvents.SettingsAction) {
        coordinator.permissionDialogEvents().trackLocationEnableClick(settingsAction)
    }

    /**
     * Stored user data, the session state and the MQTT connection are cleared before the toast and
     * the login screen, so nothing from the old session is used after the redirect.
     */
    override fun handleUnauthorized() {
        useCase.clearUserInfo()

        SessionState.reset()

        sessionManager.release()

        view.showToast(
            stringResources.getString(R.string.session_expired)
        )
        view.openLogin(true)
    }

    fun sendContactService(
        contactServiceType: LoginEventTracker.ContactChannel,
        loginPageSource: LoginEventTracker.LoginPageSource
    ) {
        // Tracking only; no contact screen is opened here.
        coordinator.loginEvents().trackCustomerServiceClick(type = contactServiceType, source = loginPageSource)
    }

    /** Called when the screen closes; the screen's presenter adds its own clean-up. */
    open fun onDestroy() {}

    /** Called when the view lets go of its presenter. */
    open fun detach() {}
}
