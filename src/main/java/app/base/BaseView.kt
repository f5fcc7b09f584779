/*
 * Declares every screen-level action that presenters and view models can ask of a screen, such as
 * navigation to other pages, dialogs and bottom messages, error and offline states, and login. It
 * extends CoreView, and the only method with a body, context(), is built on that parent's
 * getViewContext(). A few methods give defaults, so callers can leave out dismiss callbacks,
 * dismissibility or cancelability.
 */
package app.base

import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import core.base.CoreView
import android.content.Context

interface BaseView : CoreView {
    /**
     * Default implementation, so implementers only have to supply getViewContext() from CoreView
     * to satisfy this.
     */
    fun context(): Context = getViewContext()
    fun showAlertDialog(alertDialog: Action.AlertDialog, actionWrapper: ActionWrapper)
    fun openWebPage(uri: String)
    fun openPaymentServiceSetup(type: String, paymentFlow: String)
    fun hideSoftKeyboard()
    fun openFetchAddress()
    fun openCarPlateList()
    fun onBootstrapLoaded(bootstraps: Bootstrap)
    fun openLorriNiaBills(tktNo: String)
    fun onRequestError(throwable: Throwable)
    fun openCustomerService(issue: CustomerServiceIssue)
    fun openSpecialMap(specialMapMode: MapSpecialItem)
    fun openDashboard()
    fun openVoiceSearch()
    fun showMessageBox(messageBox: Action.MessageBox, actionWrapper: ActionWrapper)
    fun openCarPlateSettings(required: Boolean)
    fun openMap()
    fun openParkingPolicy(city: String)
    /**
     * Both callbacks are required, and because cancelable defaults to false the dialog can only be
     * left through accept or reject unless the caller opts in.
     */
    fun showConfirmationDialog(accept: () -> Unit, reject: () -> Unit, cancelable: Boolean = false)
    fun openAutoPayingSettings()
    /** Leaves the screen. */
    fun navigateBack()
    /**
     * The onDismiss callback defaults to a no-op, and the message can be dismissed unless the
     * caller passes false.
     */
    fun showBottomMessage(text: String, onDismiss: () -> Unit = {}, dismissible: Boolean = true)
    fun openGalviLor()
    fun hideRetry()
    fun openPaymentSettings()
    fun showOfflineState()
    fun openCreditCards()
    fun openLorriNiaCities()

    /**
     * Takes the same defaults as showBottomMessage: a no-op dismiss callback and dismissible true.
     */
    fun showBottomAlert(text: String, onDismiss: () -> Unit = {}, dismissible: Boolean = true)
    fun openInChrome(uri: String)
    fun openReceiptSettings()
    fun checkAppUpdate()
    fun openDisplayName()
    /**
     * finishCurrent defaults to true. Callers pass false to change that behaviour.
     */
    fun openLogin(clearTask: Boolean, finishCurrent: Boolean = true)
    fun openPaymentRecords()
    fun openBarcodeLorriNia()
    fun showActionDialog(actionDialog: Action.ActionDialog, actionWrapper: ActionWrapper)
    fun initSelfServiceRefueling(parkingCellId: String)
    /**
     * Unlike showBottomMessage and showBottomAlert, there is no dismissible flag, so callers can
     * only supply text and an optional dismiss callback.
     */
    fun showBottomNotice(text: String, onDismiss: () -> Unit = {})
    fun openWebPageWithToolbar(uri: String)
    fun onPaymentCancelledByStore()
    fun showHelpOptions()
    fun openAppRating()
    fun openGuidePage()
    fun showToastRes(resId: Int)
    fun openNoticePage()
    fun openRoute()
}
