package app.wallet

import androidx.lifecycle.MutableLiveData
import app.api2.AutopassService
import app.base.BaseViewModel
import app.base.deliverTo
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
/**
 * Wallet Password ViewModel
 */
class WalletPasswordViewModel : BaseViewModel() {

    /**
     * The biometric flag and the disable call both go through this one service.
     */
    private val settings: AutopassService by inject()

    /** 關閉錢包密碼完成事件 */
    val disableCompleted = MutableLiveData<Unit>()

    /** 錢包密碼開關顯示狀態 */
    val walletPasswordOn = MutableLiveData<Boolean>()

    /** 錢包密碼啟用狀態 */
    val walletPasswordEnabled = MutableLiveData<Boolean>()

    /**
     * 載入錢包密碼狀態
     */
    fun loadWalletPasswordState() {
        val currentProfile = settings.getCurrentProfile()
        // No current profile counts as disabled.
        val enabled = currentProfile?.walletPasswordEnabled ?: false
        walletPasswordEnabled.setValue(enabled)
        // The biometric switch follows the stored biometric flag, not the profile's walletPasswordEnabled.
        walletPasswordOn.setValue(settings.isEnableBiometric())
        service.walletPasswordDialogs().onStateLoaded()
    }

    /**
     * 顯示開關確認 Dialog
     */
    fun showToggleConfirm() {
        // The action text is picked from the state before any change.
        val isOn = settings.isEnableBiometric()
        val actionText = if (isOn) "關閉" else "開啟"
        service.walletPasswordDialogs().showToggleConfirm(actionText)
    }

    /**
     * 顯示取消 Dialog
     */
    fun showCancelDialog() {
        service.walletPasswordDialogs().showDialog("取消")
    }

    /**
     * 顯示關閉確認 Dialog
     */
    fun showCloseConfirmDialog() {
        service.walletPasswordDialogs().showDialog("確認關閉")
    }

    /**
     * 關閉 Dialog
     */
    fun dismissDialog() {
        service.walletPasswordDialogs().dismissDialog()
    }

    /**
     * 顯示 Loading Dialog
     */
    fun showLoadingDialog() {
        service.walletPasswordDialogs().showLoadingDialog()
    }

    /**
     * 顯示成功 Dialog
     */
    fun showSuccessDialog() {
        service.walletPasswordDialogs().showSuccessDialog()
    }

    /**
     * 顯示結果 Dialog
     */
    fun showResultDialog() {
        service.walletPasswordDialogs().showResultDialog()
    }

    /**
     * 關閉錢包密碼
     * @param password 使用者密碼
     */
    fun disableWalletPassword(password: String) {
        // The loading flag is set on subscribe and cleared in the doFinally block, so the two stay paired.
        settings.disableWalletPassword(password)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Without a wallet password there is nothing to unlock with biometrics, so the flag is
                // switched off in the doOnComplete block, not in the success callback.
                settings.setEnableBiometric(false)
            }
            .doOnSubscribe { loading.setValue(true) }
            .doFinally { loading.setValue(false) }
            .subscribe(
                {
                    service.walletPasswordDialogs().onWalletPasswordDisabled()
                    disableCompleted.setValue(Unit)
                },
                { error -> handleError(error) }
            )
            .deliverTo(this)
    }

    /**
     * 顯示密碼輸入 Dialog
     */
    fun showPasswordDialog() {
        service.walletPasswordDialogs().showPasswordDialog()
    }

    /**
     * 開啟/關閉錢包密碼
     */
    fun toggleWalletPassword() {
        val isCurrentlyOn = settings.isEnableBiometric()
        // The status text reflects the state after the toggle.
        val statusText = if (!isCurrentlyOn) "已開啟" else "已關閉"
        service.walletPasswordDialogs().showToggleResult(statusText)

        val newState = !isCurrentlyOn
        // The same inverted value goes to settings and to the switch so both agree.
        settings.setEnableBiometric(newState)
        walletPasswordOn.setValue(newState)
    }

    /**
     * 檢查錢包密碼是否已啟用
     */
    fun isWalletPasswordEnabled(): Boolean {
        // Reads the biometric flag, not the profile's walletPasswordEnabled.
        return settings.isEnableBiometric()
    }
}
