package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import app.bottomsheet.StateDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base for bottom sheets. Most view calls go to the host activity only when it is a BaseActivity;
 * with any other host they do nothing.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), BaseView {

    private val disposables = CompositeDisposable()
    /**
     * Lazy, so FirebaseAnalytics is first looked up on first use. context() calls
     * requireContext(), so that first access throws IllegalStateException if the fragment is not
     * attached.
     */
    private val analyticsLazy = lazy { FirebaseAnalytics.getInstance(context()) }
    protected val firebaseAnalytics get() = analyticsLazy.value

    override fun getViewContext(): Context = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it goes in onCreate; a later call
        // would not affect the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomBarSlideAnimation)
    }

    /**
     * Off by default. A subclass overrides it to return true to turn off clipping in the sheet's
     * CoordinatorLayout.
     */
    protected open val isClipChildrenEnabled: Boolean get() = false

    // Если подкласс это включил, CoordinatorLayout диалога перестаёт обрезать дочерние view
    private fun disableParentClipping(v: View) {
        // Only a grandparent that is a CoordinatorLayout is changed. Any other view hierarchy
        // makes the safe cast null, and clipping stays as it is.
        if (!isClipChildrenEnabled) return
        (v.parent?.parent as? CoordinatorLayout)?.clipChildren = false
    }

    /**
     * Does nothing while the dialog is null or is not a BottomSheetDialog.
     */
    protected fun setSheetDraggable(draggable: Boolean) {
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.setDraggable(draggable)
    }

    /**
     * Does nothing while the dialog is null or is not a BottomSheetDialog.
     */
    fun makeCancelable() {
        (dialog as? BottomSheetDialog)?.setCancelable(true)
    }

    /**
     * Passes the full display height in pixels, e.g. 2400 on a 1080x2400 screen. The cast allows
     * null but throws ClassCastException if the dialog is another Dialog type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableParentClipping(view)
        (dialog as BottomSheetDialog?)
            ?.behavior
            ?.setPeekHeight(resources.displayMetrics.heightPixels)
    }

    override fun navigateBack() {
        (activity as? BaseActivity)?.navigateBack()
    }

    override fun showToast(message: String?) {
        (activity as? BaseActivity)?.showToast(message)
    }

    override fun showSnackbar(uri: String) {
        (activity as? BaseActivity)?.showSnackbar(uri)
    }

    override fun showFailMessage(text: String, onDismiss: () -> Unit, hide: Boolean) {
        // The Long argument selects the StateDialog kind: 0L here, 1L in showSuccessMessage, 2L in
        // showMachiMessage. Showing it through childFragmentManager ties the dialog to this
        // sheet's lifecycle.
        StateDialog.factory.newInstance(0L, text)
            .apply {
                setAutoDismissEnabled(hide)
                setOnDismiss(onDismiss)
            }
            .showWithClassTag(childFragmentManager)
    }

    override fun showSuccessMessage(text: String, onDismiss: () -> Unit, hide: Boolean) {
        StateDialog.factory.newInstance(1L, text)
            .apply {
                setAutoDismissEnabled(hide)
                setOnDismiss(onDismiss)
            }
            .showWithClassTag(childFragmentManager)
    }

    /**
     * setAutoDismissEnabled is never called here, so this dialog keeps whatever auto-dismiss
     * default StateDialog has.
     */
    override fun showMachiMessage(text: String, onDismiss: () -> Unit) {
        StateDialog.factory.newInstance(2L, text)
            .apply {
                setOnDismiss(onDismiss)
            }
            .showWithClassTag(childFragmentManager)
    }

    override fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    override fun showError(throwable: Throwable) {
    }

    override fun showEmptyMessage() {
        (activity as? BaseActivity)?.showEmptyMessage()
    }

    override fun showEmptyState() {
        (activity as? BaseActivity)?.showEmptyState()
    }

    override fun hideEmptyState() {
        (activity as? BaseActivity)?.hideEmptyState()
    }

    override fun showMessage(@StringRes message: Int) {
        (activity as? BaseActivity)?.showMessage(message)
    }

    override fun showInfo(tktNo: String) {
        (activity as? BaseActivity)?.showInfo(tktNo)
    }

    override fun showToast2(uri: String) {
        (activity as? BaseActivity)?.showToast2(uri)
    }

    override fun setLoadingVisible(item: Boolean) {
        (activity as? BaseActivity)?.setLoadingVisible(item)
    }

    override fun hideKeyboard4() {
        (activity as? BaseActivity)?.hideKeyboard4()
    }

    override fun showMessageText(uri: String) {
        (activity as? BaseActivity)?.showMessageText(uri)
    }

    override fun showMessageBoxAction(messageBox: Action.MessageBox, actionWrapper: ActionWrapper) {
        (activity as? BaseActivity)?.showMessageBoxAction(
            messageBox,
            actionWrapper)
    }

    override fun showAlertDialogAction(alertDialog: Action.AlertDialog, actionWrapper: ActionWrapper) {
        (activity as? BaseActivity)?.showAlertDialogAction(
            alertDialog,
            actionWrapper
        )
    }

    override fun showActionDialogAction(actionDialog: Action.ActionDialog, actionWrapper: ActionWrapper) {
        (activity as? BaseActivity)?.showActionDialogAction(actionDialog, actionWrapper)
    }

    override fun showCustomerServiceIssue(issue: CustomerServiceIssue) {
        (activity as? BaseActivity)?.showCustomerServiceIssue(issue)
    }

    override fun showLoginDialog(
        accept: () -> Unit,
        reject: () -> Unit,
        buyCollection: Boolean
    ) {
        (activity as? BaseActivity)?.showLoginDialog(accept, reject, buyCollection)
    }

    /**
     * Does nothing by default, so subclasses that need no bootstrap data can ignore it.
     */
    override fun applyBootstrap(bootstraps: Bootstrap) {
        // open, override in subclass
    }

    override fun refreshView() {
        (activity as? BaseActivity)?.refreshView()
    }

    override fun directToLogin(
        createAccount: Boolean,
        buyPosAccess: Boolean
    ) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).directToLogin(createAccount, buyPosAccess)
        }
    }

    override fun showKeyboard() {
        (activity as? BaseActivity)?.showKeyboard()
    }

    override fun showTitle(city: String) {
        (activity as? BaseActivity)?.showTitle(city)
    }

    override fun showWarning(parkingCellId: String) {
        (activity as? BaseActivity)?.showWarning(parkingCellId)
    }

    override fun showTitledMessage(type: String, paymentFlow: String) {
        (activity as? BaseActivity)?.showTitledMessage(type, paymentFlow)
    }

    override fun hideTitle(){
        (activity as? BaseActivity)?.hideKeyboard4()
    }

    override fun showSpecialMap(specialMapMode: MapSpecialItem){
        (activity as? BaseActivity)?.showSpecialMap(specialMapMode)
    }

    override fun showSkeleton() {
        (activity as? BaseActivity)?.showSkeleton()
    }

    override fun hideSkeleton() {
        (activity as? BaseActivity)?.hideSkeleton()
    }

    override fun showRetry() {
        (activity as? BaseActivity)?.showRetry()
    }

    override fun hideRetry() {
        (activity as? BaseActivity)?.hideRetry()
    }

    override fun finishView() {
        (activity as? BaseActivity)?.finishView()
    }

    override fun showOfflineState() {
        (activity as? BaseActivity)?.showOfflineState()
    }

    override fun hideOfflineState() {
        (activity as? BaseActivity)?.hideOfflineState()
    }

    override fun dismissDialog() {
        (activity as? BaseActivity)?.dismissDialog()
    }

    override fun showDefaultView() {
        (activity as? BaseActivity)?.showDefaultView()
    }

    override fun showCustomerServiceOptions() {
        (activity as? BaseActivity)?.showCustomerServiceOptions()
    }

    override fun clearFocus() {
        (activity as? BaseActivity)?.clearFocus()
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
