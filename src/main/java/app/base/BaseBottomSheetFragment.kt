/*
 * A base class for bottom-sheet dialog fragments that implements BaseView, mostly by passing each
 * call on to the hosting activity when it is a BaseActivity. In onCreate it applies the sheet
 * theme. In onViewCreated it can lift child clipping on the dialog's CoordinatorLayout, and it
 * sets the peek height to the full screen height. Short status texts are shown as StateDialog
 * instances on the child fragment manager. Rx subscriptions handed to addDisposable are kept until
 * onDestroy clears them.
 */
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

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), BaseView {

    /**
     * Holds every subscription passed to addDisposable. It is emptied in onDestroy with clear(),
     * which disposes the contents but leaves the composite usable for later adds.
     */
    private val disposables = CompositeDisposable()
    /**
     * The analytics instance is not fetched until firebaseAnalytics is first read, and later reads
     * reuse that same instance.
     */
    private val analyticsLazy = lazy { FirebaseAnalytics.getInstance(context()) }
    protected val firebaseAnalytics get() = analyticsLazy.value

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so callers
     * must only ask for the context while attached.
     */
    override fun getViewContext(): Context = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment only honours setStyle before its dialog is created, which is why the call
        // sits in onCreate rather than in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomBarSlideAnimation)
    }

    /**
     * Subclasses return true to let disableParentClipping change the dialog's CoordinatorLayout,
     * and the default false leaves clipping untouched.
     */
    protected open val isClipChildrenEnabled: Boolean get() = false

    // Если подкласс это включил, CoordinatorLayout диалога перестаёт обрезать дочерние view
    private fun disableParentClipping(v: View) {
        // The CoordinatorLayout is looked for exactly two parents above the fragment's view. If it
        // is not there, the as? cast gives null and nothing changes.
        if (!isClipChildrenEnabled) return
        (v.parent?.parent as? CoordinatorLayout)?.clipChildren = false
    }

    /**
     * Does nothing while the dialog is null or is not a BottomSheetDialog, so it only works once
     * the dialog exists.
     */
    protected fun setSheetDraggable(draggable: Boolean) {
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.setDraggable(draggable)
    }

    /**
     * Has no effect on a dialog that is not yet created or is not a BottomSheetDialog.
     */
    fun makeCancelable() {
        (dialog as? BottomSheetDialog)?.setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The peek height is set to the display height, so for example on a 2400 px tall screen
        // the collapsed sheet shows up to 2400 px, which means the whole content when it fits.
        super.onViewCreated(view, savedInstanceState)
        disableParentClipping(view)
        (dialog as BottomSheetDialog?)
            ?.behavior
            ?.setPeekHeight(resources.displayMetrics.heightPixels)
    }

    /**
     * Each forwarding method uses as? BaseActivity. When the fragment is detached or hosted by
     * another activity type, the call is silently dropped.
     */
    override fun navigateBack() {
        (activity as? BaseActivity)?.navigateBack()
    }

    override fun showToast(message: String?) {
        (activity as? BaseActivity)?.showToast(message)
    }

    override fun initSelfServiceRefueling(parkingCellId: String) {
        (activity as? BaseActivity)?.initSelfServiceRefueling(parkingCellId)
    }

    override fun showBottomMessage(text: String, onDismiss: () -> Unit, hide: Boolean) {
        // The Long argument selects the StateDialog kind: 0L here, 1L in showBottomAlert, 2L in
        // showBottomNotice. Showing it through childFragmentManager ties the dialog to this
        // sheet's lifecycle.
        StateDialog.factory.newInstance(0L, text)
            .apply {
                // hide is passed straight through as the dialog's auto-dismiss switch, and
                // onDismiss runs when the StateDialog is dismissed.
                setAutoDismissEnabled(hide)
                setOnDismiss(onDismiss)
            }
            .showWithClassTag(childFragmentManager)
    }

    override fun showBottomAlert(text: String, onDismiss: () -> Unit, hide: Boolean) {
        StateDialog.factory.newInstance(1L, text)
            .apply {
                setAutoDismissEnabled(hide)
                setOnDismiss(onDismiss)
            }
            .showWithClassTag(childFragmentManager)
    }

    /**
     * Unlike the message and alert variants, this takes no hide flag and never calls
     * setAutoDismissEnabled.
     */
    override fun showBottomNotice(text: String, onDismiss: () -> Unit) {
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

    /**
     * Errors reported here are ignored unless a subclass overrides this method, and the activity
     * is not told about them.
     */
    override fun onRequestError(throwable: Throwable) {
    }

    override fun openDashboard() {
        (activity as? BaseActivity)?.openDashboard()
    }

    override fun openVoiceSearch() {
        (activity as? BaseActivity)?.openVoiceSearch()
    }

    override fun showMessage(@StringRes message: Int) {
        (activity as? BaseActivity)?.showMessage(message)
    }

    override fun openLorriNiaBills(tktNo: String) {
        (activity as? BaseActivity)?.openLorriNiaBills(tktNo)
    }

    override fun openWebPage(uri: String) {
        (activity as? BaseActivity)?.openWebPage(uri)
    }

    override fun openCarPlateSettings(required: Boolean) {
        (activity as? BaseActivity)?.openCarPlateSettings(required)
    }

    override fun hideSoftKeyboard() {
        (activity as? BaseActivity)?.hideSoftKeyboard()
    }

    override fun openWebPageWithToolbar(uri: String) {
        (activity as? BaseActivity)?.openWebPageWithToolbar(uri)
    }

    override fun showMessageBox(messageBox: Action.MessageBox, actionWrapper: ActionWrapper) {
        (activity as? BaseActivity)?.showMessageBox(
            messageBox,
            actionWrapper)
    }

    override fun showAlertDialog(alertDialog: Action.AlertDialog, actionWrapper: ActionWrapper) {
        (activity as? BaseActivity)?.showAlertDialog(
            alertDialog,
            actionWrapper
        )
    }

    override fun showActionDialog(actionDialog: Action.ActionDialog, actionWrapper: ActionWrapper) {
        (activity as? BaseActivity)?.showActionDialog(actionDialog, actionWrapper)
    }

    override fun openCustomerService(issue: CustomerServiceIssue) {
        (activity as? BaseActivity)?.openCustomerService(issue)
    }

    override fun showConfirmationDialog(
        accept: () -> Unit,
        reject: () -> Unit,
        buyCollection: Boolean
    ) {
        (activity as? BaseActivity)?.showConfirmationDialog(accept, reject, buyCollection)
    }

    override fun onBootstrapLoaded(bootstraps: Bootstrap) {
        // open, override in subclass
    }

    override fun openLogin(
        createAccount: Boolean,
        buyPosAccess: Boolean
    ) {
        // The is-check followed by a cast behaves the same as the as? pattern used elsewhere:
        // nothing happens for other hosts.
        if (activity is BaseActivity) {
            (activity as BaseActivity).openLogin(createAccount, buyPosAccess)
        }
    }

    override fun openLorriNiaCities() {
        (activity as? BaseActivity)?.openLorriNiaCities()
    }

    override fun openInChrome(uri: String) {
        (activity as? BaseActivity)?.openInChrome(uri)
    }

    override fun openParkingPolicy(city: String) {
        (activity as? BaseActivity)?.openParkingPolicy(city)
    }

    override fun openPaymentServiceSetup(type: String, paymentFlow: String) {
        (activity as? BaseActivity)?.openPaymentServiceSetup(type, paymentFlow)
    }

    override fun openReceiptSettings(){
        (activity as? BaseActivity)?.openReceiptSettings()
    }

    override fun openSpecialMap(specialMapMode: MapSpecialItem){
        (activity as? BaseActivity)?.openSpecialMap(specialMapMode)
    }

    override fun openPaymentRecords() {
        (activity as? BaseActivity)?.openPaymentRecords()
    }

    override fun openBarcodeLorriNia() {
        (activity as? BaseActivity)?.openBarcodeLorriNia()
    }

    override fun openGalviLor() {
        (activity as? BaseActivity)?.openGalviLor()
    }

    override fun hideRetry() {
        (activity as? BaseActivity)?.hideRetry()
    }

    override fun openPaymentSettings() {
        (activity as? BaseActivity)?.openPaymentSettings()
    }

    override fun showOfflineState() {
        (activity as? BaseActivity)?.showOfflineState()
    }

    override fun openCreditCards() {
        (activity as? BaseActivity)?.openCreditCards()
    }

    override fun openMap() {
        (activity as? BaseActivity)?.openMap()
    }

    override fun onPaymentCancelledByStore() {
        (activity as? BaseActivity)?.onPaymentCancelledByStore()
    }

    override fun showHelpOptions() {
        (activity as? BaseActivity)?.showHelpOptions()
    }

    override fun openCarPlateList() {
        (activity as? BaseActivity)?.openCarPlateList()
    }

    override fun addDisposable(disposable: Disposable) {
        // Disposables added after onDestroy has run stay in the composite, because nothing clears
        // them again.
        disposables.add(disposable)
    }

    override fun onDestroy() {
        // Subscriptions are disposed before super.onDestroy, so none can call back into the
        // fragment after its destruction has begun.
        disposables.clear()
        super.onDestroy()
    }

    override fun openAutoPayingSettings() {
        (activity as? BaseActivity)?.openAutoPayingSettings()
    }

    override fun openFetchAddress() {
        (activity as? BaseActivity)?.openFetchAddress()
    }

    override fun checkAppUpdate() {
        (activity as? BaseActivity)?.checkAppUpdate()
    }

    override fun openDisplayName() {
        (activity as? BaseActivity)?.openDisplayName()
    }

    override fun openAppRating() {
        (activity as? BaseActivity)?.openAppRating()
    }

    override fun openGuidePage() {
        (activity as? BaseActivity)?.openGuidePage()
    }

    /**
     * Takes a string resource id just like showMessage. Which UI element shows it is decided by
     * BaseActivity, not here.
     */
    override fun showToastRes(resId: Int) {
        (activity as? BaseActivity)?.showToastRes(resId)
    }

    override fun openNoticePage() {
        (activity as? BaseActivity)?.openNoticePage()
    }

    /**
     * Like the other navigation calls, this is a no-op when the host activity is missing or is not
     * a BaseActivity.
     */
    override fun openRoute() {
        (activity as? BaseActivity)?.openRoute()
    }
}
