/*
 * Gives screens a base fragment that meets the BaseView contract mostly by passing each
 * navigation, dialog and loading request on to the host activity. A request goes through only when
 * that host is a BaseActivity; when the fragment is detached or hosted elsewhere, the call does
 * nothing and reports nothing. The three bottom-sheet methods are the exception: they build a
 * StateDialog here and show it through the fragment's own fragment manager. onBootstrapLoaded and
 * onRequestError are empty hooks for subclasses. The only state kept is the lazily created
 * Firebase Analytics instance.
 */
package app.base

import analytics.LoginEventTracker
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import org.koin.android.ext.android.get
import tracking.Coordinator
import androidx.appcompat.app.AppCompatDelegate
import app.bottomsheet.StateDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import core.base.CoreFragment

abstract class ForwardingFragment : CoreFragment(), BaseView {

    /**
     * FirebaseAnalytics.getInstance runs on the first read of analytics and its result is reused
     * afterwards, so building a subclass does not touch Firebase; the first read needs context()
     * to be usable.
     */
    private val analyticsLazy = lazy { FirebaseAnalytics.getInstance(context()) }

    protected val analytics: FirebaseAnalytics
        get() = analyticsLazy.value

    /** The app's hub of trackers. */
    fun eventTracker(): Coordinator = get()

    /** Pads the toolbar below the status bar, which the screens draw behind. */
    fun fixToolbarInsets(toolbar: View) {
        // Setting this listener replaces any earlier one on the same toolbar. Only the top padding
        // changes, to the status-bar inset: with a 24px status bar the top padding becomes 24px,
        // and any top padding from the layout is overwritten.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // Returning the insets unconsumed lets later views in the dispatch still receive them.
            insets
        }
    }

    /** Shows the soft keyboard for the given field. */
    fun showKeyboard(view: View) {
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, and the view
        // generally needs focus before the keyboard appears.
        requireContext().getSystemService(InputMethodManager::class.java)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Offers the ways to reach customer service, reported with the login page that offers them. */
    fun openContactService(source: LoginEventTracker.LoginPageSource) {
        // activity is null once the fragment is detached, and a host of another type is skipped,
        // so the contact options may silently not appear.
        activity?.let {
            if (it is BaseActivity)
                it.showContactOptions(source)
        }
    }

    /**
     * Allows vector drawables to be loaded from resources.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets a process-wide flag, so each fragment creation sets it again to the same
        // value.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * An empty default, so subclasses receive bootstrap data only if they override this.
     */
    override fun onBootstrapLoaded(bootstraps: Bootstrap) {}

    /**
     * This and the later one-line forwards share one pattern: with no BaseActivity host, the
     * request is dropped.
     */
    override fun openPaymentSettings() {
        activity?.let {
            if (it is BaseActivity)
                it.openPaymentSettings()
        }
    }

    override fun navigateBack() {
        activity?.let {
            if (it is BaseActivity)
                it.navigateBack()
        }
    }

    /**
     * Proxy method: Used to display alert dialog.
     */
    override fun showAlertDialog(alertDialog: Action.AlertDialog, actionWrapper: ActionWrapper) {
        activity?.let {
            if (it is BaseActivity)
                it.showAlertDialog(alertDialog, actionWrapper)
        }
    }

    /**
     * Proxy method: Used to display action dialog.
     */
    override fun showActionDialog(actionDialog: Action.ActionDialog, actionWrapper: ActionWrapper) {
        activity?.let {
            if (it is BaseActivity)
                it.showActionDialog(actionDialog, actionWrapper)
        }
    }

    /**
     * Proxy method: Used to display message box dialog.
     */
    override fun showMessageBox(messageBox: Action.MessageBox, actionWrapper: ActionWrapper) {
        activity?.let {
            if (it is BaseActivity)
                it.showMessageBox(messageBox, actionWrapper)
        }
    }

    /**
     * Loading state lives in the host activity, not in this fragment, so callers must pair
     * showLoading with hideLoading themselves.
     */
    override fun showLoading() {
        activity?.let {
            if (it is BaseActivity)
                it.showLoading()
        }
    }

    override fun hideLoading() {
        activity?.let {
            if (it is BaseActivity)
                it.hideLoading()
        }
    }

    override fun openCarPlateSettings(required: Boolean) {
        activity?.let {
            if (it is BaseActivity)
                it.openCarPlateSettings(required)
        }
    }

    override fun openGalviLor() {
        activity?.let {
            if (it is BaseActivity)
                it.openGalviLor()
        }
    }

    override fun hideRetry() {
        activity?.let {
            if (it is BaseActivity)
                it.hideRetry()
        }
    }

    /**
     * Request errors are ignored unless a subclass overrides this hook.
     */
    override fun onRequestError(throwable: Throwable) {}

    override fun openPaymentRecords() {
        activity?.let {
            if (it is BaseActivity)
                it.openPaymentRecords()
        }
    }

    override fun openBarcodeLorriNia() {
        activity?.let {
            if (it is BaseActivity)
                it.openBarcodeLorriNia()
        }
    }

    override fun openDashboard() {
        activity?.let {
            if (it is BaseActivity)
                it.openDashboard()
        }
    }

    override fun openVoiceSearch() {
        activity?.let {
            if (it is BaseActivity)
                it.openVoiceSearch()
        }
    }

    override fun hideSoftKeyboard() {
        activity?.let {
            if (it is BaseActivity)
                it.hideSoftKeyboard()
        }
    }

    override fun openLorriNiaCities() {
        activity?.let {
            if (it is BaseActivity)
                it.openLorriNiaCities()
        }
    }

    override fun openCarPlateList() {
        activity?.let {
            if (it is BaseActivity)
                it.openCarPlateList()
        }
    }

    override fun onPaymentCancelledByStore() {
        activity?.let {
            if (it is BaseActivity)
                it.onPaymentCancelledByStore()
        }
    }

    override fun showHelpOptions() {
        activity?.let {
            if (it is BaseActivity)
                it.showHelpOptions()
        }
    }

    override fun openWebPage(uri: String) {
        activity?.let {
            if (it is BaseActivity)
                it.openWebPage(uri)
        }
    }

    override fun openParkingPolicy(city: String) {
        activity?.let {
            if (it is BaseActivity)
                it.openParkingPolicy(city)
        }
    }

    override fun openReceiptSettings() {
        activity?.let {
            if (it is BaseActivity)
                it.openReceiptSettings()
        }
    }

    /**
     * This checks the activity property directly instead of going through let, with the same
     * effect: only a BaseActivity host receives the call.
     */
    override fun openLogin(bool: Boolean, isTop: Boolean) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).openLogin(bool, isTop)
        }
    }

    override fun openLorriNiaBills(tktNo: String) {
        activity?.let {
            if (it is BaseActivity)
                it.openLorriNiaBills(tktNo)
        }
    }

    override fun openWebPageWithToolbar(uri: String) {
        activity?.let {
            if (it is BaseActivity)
                it.openWebPageWithToolbar(uri)
        }
    }

    override fun initSelfServiceRefueling(parkingCellId: String) {
        activity?.let {
            if (it is BaseActivity)
                it.initSelfServiceRefueling(parkingCellId)
        }
    }

    /**
     * Both callbacks go to the host unchanged; this fragment never calls them itself.
     */
    override fun showConfirmationDialog(accept: () -> Unit, reject: () -> Unit, isTop: Boolean) {
        activity?.let {
            if (it is BaseActivity)
                it.showConfirmationDialog(accept, reject, isTop)
        }
    }

    override fun showBottomMessage(text: String, onDismiss: () -> Unit, show: Boolean) {
        // getFragmentManager() returns null while the fragment is not attached, and then no dialog
        // is shown and onDismiss never runs.
        getFragmentManager()?.let {
            // The three bottom-sheet methods differ mainly in the first argument to
            // StateDialog.newInstance: 0L here, 1L for alerts and 2L for notices.
            val dialog = StateDialog.newInstance(0L, text)
            // The show flag does not decide whether the dialog appears; it is only passed on as
            // the auto-dismiss setting.
            dialog.setAutoDismissEnabled(show)
            // The dismiss callback is set before show() so it is already in place when the dialog
            // is displayed.
            dialog.setOnDismiss(onDismiss)
            dialog.show(it)
        }
    }

    override fun showBottomNotice(text: String, onDismiss: () -> Unit) {
        getFragmentManager()?.let {
            // setAutoDismissEnabled is never called on this path, so auto-dismiss keeps whatever
            // default StateDialog has.
            val dialog = StateDialog.newInstance(2L, text)
            dialog.setOnDismiss(onDismiss)
            dialog.show(it)
        }
    }

    override fun showBottomAlert(text: String, onDismiss: () -> Unit, show: Boolean) {
        getFragmentManager()?.let {
            // Built exactly like showBottomMessage except for the 1L argument.
            val dialog = StateDialog.newInstance(1L, text)
            dialog.setAutoDismissEnabled(show)
            dialog.setOnDismiss(onDismiss)
            dialog.show(it)
        }
    }

    /**
     * The URI is passed on unchecked, so validating it is left to the host.
     */
    override fun openInChrome(uri: String) {
        activity?.let {
            if (it is BaseActivity)
                it.openInChrome(uri)
        }
    }

    override fun openCustomerService(issue: CustomerServiceIssue) {
        activity?.let {
            if (it is BaseActivity)
                it.openCustomerService(issue)
        }
    }

    override fun openMap() {
        activity?.let {
            if (it is BaseActivity)
                it.openMap()
        }
    }

    override fun showOfflineState() {
        activity?.let {
            if (it is BaseActivity)
                it.showOfflineState()
        }
    }

    override fun openCreditCards() {
        activity?.let {
            if (it is BaseActivity)
                it.openCreditCards()
        }
    }

    override fun openPaymentServiceSetup(type: String, paymentFlow: String) {
        activity?.let {
            if (it is BaseActivity)
                it.openPaymentServiceSetup(type, paymentFlow)
        }
    }

    /**
     * The MapSpecialItem goes to the host unchanged, and the host decides how the map opens.
     */
    override fun openSpecialMap(specialMapMode: MapSpecialItem) {
        activity?.let {
            if (it is BaseActivity)
                it.openSpecialMap(specialMapMode)
        }
    }

    override fun openAutoPayingSettings() {
        activity?.let {
            if (it is BaseActivity)
                it.openAutoPayingSettings()
        }
    }

    override fun openFetchAddress() {
        activity?.let {
            if (it is BaseActivity)
                it.openFetchAddress()
        }
    }

    override fun checkAppUpdate() {
        activity?.let {
            if (it is BaseActivity)
                it.checkAppUpdate()
        }
    }

    override fun openDisplayName() {
        activity?.let {
            if (it is BaseActivity)
                it.openDisplayName()
        }
    }

    override fun openAppRating() {
        activity?.let {
            if (it is BaseActivity)
                it.openAppRating()
        }
    }

    override fun openGuidePage() {
        activity?.let {
            if (it is BaseActivity)
                it.openGuidePage()
        }
    }

    /**
     * Only the resource id is passed on, so the text is looked up in the host activity.
     */
    override fun showToastRes(resId: Int) {
        activity?.let {
            if (it is BaseActivity)
                it.showToastRes(resId)
        }
    }

    override fun openNoticePage() {
        activity?.let {
            if (it is BaseActivity)
                it.openNoticePage()
        }
    }

    /**
     * Like the other forwards, this does nothing if the fragment has no BaseActivity host.
     */
    override fun openRoute() {
        activity?.let {
            if (it is BaseActivity)
                it.openRoute()
        }
    }
}
