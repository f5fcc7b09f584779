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

/**
 * Forwards BaseView calls to the host activity. If the fragment is detached (activity is null) or
 * hosted by anything other than a BaseActivity, each call is silently dropped.
 */
abstract class ForwardingFragment : CoreFragment(), BaseView {

    /**
     * Lazy, so context() is first read on use rather than at construction, when the fragment has
     * no host yet.
     */
    private val analyticsLazy = lazy { FirebaseAnalytics.getInstance(context()) }

    protected val analytics: FirebaseAnalytics
        get() = analyticsLazy.value

    /** The app's hub of trackers. */
    fun eventTracker(): Coordinator = get()

    /** Pads the toolbar below the status bar, which the screens draw behind. */
    fun fixToolbarInsets(toolbar: View) {
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
    }

    /** Shows the soft keyboard for the given field. */
    fun showKeyboard(view: View) {
        requireContext().getSystemService(InputMethodManager::class.java)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Offers the ways to reach customer service, reported with the login page that offers them. */
    fun openContactService(source: LoginEventTracker.LoginPageSource) {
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
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * No-op by default; subclasses that need bootstrap data override it.
     */
    override fun applyBootstrap(bootstraps: Bootstrap) {}

    override fun finishView() {
        // A null activity makes every forwarding call below a no-op, so callers get no signal that
        // nothing happened.
        activity?.let {
            if (it is BaseActivity)
                it.finishView()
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
    override fun showAlertDialogAction(alertDialog: Action.AlertDialog, actionWrapper: ActionWrapper) {
        activity?.let {
            if (it is BaseActivity)
                it.showAlertDialogAction(alertDialog, actionWrapper)
        }
    }

    /**
     * Proxy method: Used to display action dialog.
     */
    override fun showActionDialogAction(actionDialog: Action.ActionDialog, actionWrapper: ActionWrapper) {
        activity?.let {
            if (it is BaseActivity)
                it.showActionDialogAction(actionDialog, actionWrapper)
        }
    }

    /**
     * Proxy method: Used to display message box dialog.
     */
    override fun showMessageBoxAction(messageBox: Action.MessageBox, actionWrapper: ActionWrapper) {
        activity?.let {
            if (it is BaseActivity)
                it.showMessageBoxAction(messageBox, actionWrapper)
        }
    }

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

    override fun setLoadingVisible(visible: Boolean) {
        activity?.let {
            if (it is BaseActivity)
                it.setLoadingVisible(visible)
        }
    }

    override fun showRetry() {
        activity?.let {
            if (it is BaseActivity)
                it.showRetry()
        }
    }

    override fun hideRetry() {
        activity?.let {
            if (it is BaseActivity)
                it.hideRetry()
        }
    }

    /**
     * Unlike most calls here, errors are not forwarded to the activity; subclasses must override
     * to report them.
     */
    override fun showError(throwable: Throwable) {}

    override fun showSkeleton() {
        activity?.let {
            if (it is BaseActivity)
                it.showSkeleton()
        }
    }

    override fun hideSkeleton() {
        activity?.let {
            if (it is BaseActivity)
                it.hideSkeleton()
        }
    }

    override fun showEmptyState() {
        activity?.let {
            if (it is BaseActivity)
                it.showEmptyState()
        }
    }

    override fun hideEmptyState() {
        activity?.let {
            if (it is BaseActivity)
                it.hideEmptyState()
        }
    }

    override fun hideKeyboard4() {
        activity?.let {
            if (it is BaseActivity)
                it.hideKeyboard4()
        }
    }

    override fun showKeyboard() {
        activity?.let {
            if (it is BaseActivity)
                it.showKeyboard()
        }
    }

    override fun clearFocus() {
        activity?.let {
            if (it is BaseActivity)
                it.clearFocus()
        }
    }

    override fun showDefaultView() {
        activity?.let {
            if (it is BaseActivity)
                it.showDefaultView()
        }
    }

    override fun showCustomerServiceOptions() {
        activity?.let {
            if (it is BaseActivity)
                it.showCustomerServiceOptions()
        }
    }

    override fun showToast2(uri: String) {
        activity?.let {
            if (it is BaseActivity)
                it.showToast2(uri)
        }
    }

    override fun showWarning(city: String) {
        activity?.let {
            if (it is BaseActivity)
                it.showWarning(city)
        }
    }

    override fun hideTitle() {
        activity?.let {
            if (it is BaseActivity)
                it.hideTitle()
        }
    }

    override fun refreshView() {
        activity?.let {
            if (it is BaseActivity)
                it.refreshView()
        }
    }

    override fun directToLogin(bool: Boolean, isTop: Boolean) {
        // The explicit cast is needed because `activity` is a property getter, so Kotlin cannot
        // smart-cast it after the `is` check.
        if (activity is BaseActivity) {
            (activity as BaseActivity).directToLogin(bool, isTop)
        }
    }

    override fun showInfo(tktNo: String) {
        activity?.let {
            if (it is BaseActivity)
                it.showInfo(tktNo)
        }
    }

    override fun showMessageText(uri: String) {
        activity?.let {
            if (it is BaseActivity)
                it.showMessageText(uri)
        }
    }

    override fun showSnackbar(parkingCellId: String) {
        activity?.let {
            if (it is BaseActivity)
                it.showSnackbar(parkingCellId)
        }
    }

    override fun showLoginDialog(accept: () -> Unit, reject: () -> Unit, isTop: Boolean) {
        activity?.let {
            if (it is BaseActivity)
                it.showLoginDialog(accept, reject, isTop)
        }
    }

    override fun showFailMessage(text: String, onDismiss: () -> Unit, show: Boolean) {
        // Message dialogs use this fragment's own fragment manager rather than the activity's.
        // When it is null, no dialog is shown and onDismiss never runs.
        getFragmentManager()?.let {
            // The fail, success and Machi messages differ only in the first argument to
            // newInstance and in whether dismissWhenButtonClick is set.
            val dialog = StateDialog.newInstance(0L, text)
            // The `show` parameter is passed straight through as dismissWhenButtonClick.
            dialog.setAutoDismissEnabled(show)
            dialog.setOnDismiss(onDismiss)
            dialog.show(it)
        }
    }

    override fun showMachiMessage(text: String, onDismiss: () -> Unit) {
        getFragmentManager()?.let {
            // dismissWhenButtonClick is not set here, so it keeps whatever default StateDialog
            // gives it.
            val dialog = StateDialog.newInstance(2L, text)
            dialog.setOnDismiss(onDismiss)
            dialog.show(it)
        }
    }

    override fun showSuccessMessage(text: String, onDismiss: () -> Unit, show: Boolean) {
        getFragmentManager()?.let {
            val dialog = StateDialog.newInstance(1L, text)
            dialog.setAutoDismissEnabled(show)
            dialog.setOnDismiss(onDismiss)
            dialog.show(it)
        }
    }

    override fun showEmptyMessage() {
        activity?.let {
            if (it is BaseActivity)
                it.showEmptyMessage()
        }
    }

    override fun showTitle(uri: String) {
        activity?.let {
            if (it is BaseActivity)
                it.showTitle(uri)
        }
    }

    override fun showCustomerServiceIssue(issue: CustomerServiceIssue) {
        activity?.let {
            if (it is BaseActivity)
                it.showCustomerServiceIssue(issue)
        }
    }

    override fun dismissDialog() {
        activity?.let {
            if (it is BaseActivity)
                it.dismissDialog()
        }
    }

    override fun showOfflineState() {
        activity?.let {
            if (it is BaseActivity)
                it.showOfflineState()
        }
    }

    override fun hideOfflineState() {
        activity?.let {
            if (it is BaseActivity)
                it.hideOfflineState()
        }
    }

    override fun showTitledMessage(type: String, paymentFlow: String) {
        activity?.let {
            if (it is BaseActivity)
                it.showTitledMessage(type, paymentFlow)
        }
    }

    override fun showSpecialMap(specialMapMode: MapSpecialItem) {
        activity?.let {
            if (it is BaseActivity)
                it.showSpecialMap(specialMapMode)
        }
    }
}
