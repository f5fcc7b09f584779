package app.base

import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import core.base.CoreView
import android.content.Context

/**
 * Shared screen contract. Callback parameters default to no-ops, so callers can omit them when
 * nothing should happen on a button press.
 */
interface BaseView : CoreView {
    fun context(): Context = getViewContext()
    fun showAlertDialogAction(action: Action.AlertDialog, controller: ActionWrapper)
    fun showToast2(msg: String)
    fun showTitledMessage(title: String, message: String)
    fun showProgress() = showLoading()
    fun hideProgress() = hideLoading()
    fun clearFocus()
    fun applyBootstrap(bootstrap: Bootstrap)
    fun showInfo(msg: String)
    fun showError(t: Throwable)
    fun showCustomerServiceIssue(cs: CustomerServiceIssue)
    fun showSpecialMap(nextSpecial: MapSpecialItem)
    fun showEmptyState()
    fun hideEmptyState()
    fun showMessageBoxAction(action: Action.MessageBox, controller: ActionWrapper)
    fun setLoadingVisible(isVisible: Boolean)
    fun dismissDialog()
    fun showWarning(msg: String)
    /**
     * Guest login is offered only when the caller passes allowGuestLogin = true.
     */
    fun showLoginDialog(onSuccessAction: () -> Unit, onFailureAction: () -> Unit, allowGuestLogin: Boolean = false)
    fun navigateBack()
    /**
     * By default the message hides on its own, and pressing its button runs nothing.
     */
    fun showFailMessage(msg: String, onBtnClicked: () -> Unit = {}, isAutoHide: Boolean = true)
    fun showRetry()
    fun hideRetry()
    fun finishView()
    fun showOfflineState()
    fun hideOfflineState()
    fun showKeyboard()

    fun showSuccessMessage(msg: String, onBtnClicked: () -> Unit = {}, isAutoHide: Boolean = true)
    fun showTitle(title: String)
    fun hideTitle()
    fun refreshView()
    /**
     * inclusive defaults to true. Callers pass false to change that behaviour.
     */
    fun directToLogin(isForce: Boolean, inclusive: Boolean = true)
    fun showSkeleton()
    fun hideSkeleton()
    fun showActionDialogAction(action: Action.ActionDialog, controller: ActionWrapper)
    fun hideKeyboard4()
    fun showSnackbar(msg: String)
    fun showMachiMessage(msg: String, onButtonClick: () -> Unit = {})
    fun showEmptyMessage()
    fun showMessageText(message: String)
    fun showDefaultView()
    fun showCustomerServiceOptions()
}
