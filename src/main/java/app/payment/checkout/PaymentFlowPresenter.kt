/*
 * Runs the checks that come before barcode payment on one Activity. A PaymentSetupPresenter is
 * built from the readiness checker and this object as its callback, and it calls back into the
 * show and open methods here. Each show method logs a view event and shows an InfoDialog. Each
 * dialog button logs its label and passes a ButtonClick to navigator.onAction, and the outcome
 * arrives as another callback that opens a setup page, customer service or the barcode page. The
 * host must forward onActivityResult, so that a passed wallet password check can open the barcode
 * page.
 */
package app.payment.checkout

import android.app.Activity
import app.base.BaseView
import actiondialog.InfoDialog
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import com.cylemex.autopass.page.barcode_payment.NorraRioActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.payment_settings.PaymentSettingsActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.Coordinator
import wallet.WalletPasswordFlow

/**
 * 條碼付款前的設定檢查流程：依檢查結果顯示提示對話框，並導向對應的設定或付款頁面。
 */
class PaymentFlowPresenter(
  private val activity: Activity,
  private val view: BaseView
) : KoinComponent, PaymentSetupPresenter.Callback {

  /**
   * Resolved lazily through Koin, and supplies the tracker used by every dialog's view and tap
   * events.
   */
  private val paymentFlowViewModel: Coordinator by inject()
  /**
   * Must stay declared above navigator. Property initializers run in declaration order, and
   * navigator's initializer reads this delegated property, which resolves it from Koin while the
   * object is being constructed.
   */
  private val paymentReadinessChecker: PaymentReadinessChecker by inject()

  companion object {

    /**
     * 交易安全碼驗證頁的 request code。
     */
    private const val REQ_BARCODE_PAYMENT_WALLET_PASSWORD = 54088
  }

  /**
   * 依付款設定檢查結果決定要呼叫哪個 Callback。
   */
  private val navigator =
    PaymentSetupPresenter(paymentReadinessChecker, this)


  /**
   * Passes the call straight to navigator.refresh and keeps no state of its own.
   */
  fun refreshPaymentFlow() {
    navigator.refresh()
  }

  /**
   * Passes the call straight to navigator.startObserving; what is observed is decided inside
   * PaymentSetupPresenter.
   */
  fun resumePaymentFlow() {
    navigator.startObserving()
  }

  /**
   * 已設定交易安全碼時先進行驗證，否則直接開啟條碼付款頁。
   */
  override fun onSetupComplete() {
    if (paymentReadinessChecker.isWalletPasswordSetUp()) {
      // Started for a result with the Auth flow and REQ_BARCODE_PAYMENT_WALLET_PASSWORD, so the
      // barcode page opens only from onActivityResult once verification passes.
      WalletPasswordSettingActivity.startForResult(
        activity,
        WalletPasswordFlow.Auth,
        REQ_BARCODE_PAYMENT_WALLET_PASSWORD
      )
      // Returning here keeps the barcode page from opening before verification has finished.
      return
    }
    // With no wallet password set, goes straight to the barcode page through the same method that
    // the verification result uses.
    onWalletSetupCancelled()
  }

  override fun onWalletSetupCancelled() {
    // Opens the barcode payment page. It is reached from onSetupComplete when no password is set,
    // and from a successful verification result.
    NorraRioActivity.start(activity)
  }

  /**
   * 顯示帳戶付款權限已凍結的對話框。
   */
  override fun showFrozenNotice() {
    paymentFlowViewModel.norraRioTracker().trackPermissionReminderView()
    InfoDialog(activity) {
      setTitle("權限已凍結")
      setMessage("您的帳戶付款權限已被凍結，詳情請聯繫客服。")
      setNegativeText("返回")
      // Each button logs its own label as the tap value, then reports only which side was tapped,
      // so the navigator decides the next step.
      setNegativeClick {
        paymentFlowViewModel.norraRioTracker().trackPermissionReminderTap("返回")
        navigator.onAction(
          ButtonClick.NEGATIVE_BUTTON_CLICK
        )
      }
      setPositiveText("聯繫客服")
      setPositiveClick {
        paymentFlowViewModel.norraRioTracker().trackPermissionReminderTap("聯繫客服")
        navigator.onAction(
          ButtonClick.POSITIVE_BUTTON_CLICK)
      }
    }.show()
  }

  override fun onFrozenConfirmed() {
    // Opens customer service through the host view, tagged with the ACCOUNT_FROZEN issue.
    view.openCustomerService(CustomerServiceIssue.ACCOUNT_FROZEN)
  }

  /**
   * 顯示尚未設定交易安全碼的對話框。
   */
  override fun showWalletPasswordNotSetup() {
    paymentFlowViewModel.norraRioTracker().trackUnverifiedSecurityCodeView()
    InfoDialog(activity) {
      setTitle("尚未設定交易安全碼")
      setMessage("為了保障您的交易安全，建議您完成設定交易安全碼再繼續付款。")
      // In this dialog the negative button is the one that continues to payment, so
      // NEGATIVE_BUTTON_CLICK does not mean cancel in every dialog.
      setNegativeText("繼續付款")
      setNegativeClick {
        paymentFlowViewModel.norraRioTracker().trackUnverifiedSecurityCodeTap("繼續付款")
        navigator.onAction(
          ButtonClick.NEGATIVE_BUTTON_CLICK)
      }
      setPositiveText("前往設定")
      setPositiveClick {
        paymentFlowViewModel.norraRioTracker().trackUnverifiedSecurityCodeTap("前往設定")
        navigator.onAction(
          ButtonClick.POSITIVE_BUTTON_CLICK)
      }
    }.show()
  }

  /**
   * 開啟新增交易安全碼的設定頁。
   */
  override fun openWalletPasswordSetup() {
    // Started with the New flow and without a result, unlike the Auth flow in onSetupComplete, so
    // this class is not told when setup finishes.
    WalletPasswordSettingActivity.start(
      activity,
      WalletPasswordFlow.New
    )
  }

  /**
   * 顯示 LINE Pay 不支援條碼付款的對話框。
   */
  override fun showLinePayUnsupported() {
    paymentFlowViewModel.norraRioTracker().trackLinePayFailureView()
    InfoDialog(activity) {
      setTitle("LINE Pay 無法使用條碼付款")
      setMessage("目前綁定的 LINE Pay 付款方式暫時不支援條碼付款，欲繼續使用，請前往更換。")
      setNegativeText("取消")
      setNegativeClick {
        paymentFlowViewModel.norraRioTracker().trackLinePayFailureTap("取消")
        navigator.onAction(
          ButtonClick.NEGATIVE_BUTTON_CLICK)
      }
      setPositiveText("更換付款方式")
      setPositiveClick {
        paymentFlowViewModel.norraRioTracker().trackLinePayFailureTap("更換付款方式")
        navigator.onAction(
          ButtonClick.POSITIVE_BUTTON_CLICK)
      }
    }.show()
  }

  /**
   * 開啟付款方式頁。
   */
  override fun showPaymentMethodSetup() {
    PaymentMethodActivity.start(activity)
  }

  /**
   * 顯示最近一次交易授權失敗的對話框。
   */
  override fun showLastPaymentFailed() {
    paymentFlowViewModel.norraRioTracker().trackRepaymentMethodView()
    InfoDialog(activity) {
      setTitle("請重新設定付款方式")
      setMessage("您最近一次交易授權失敗，為確保能順利完成交易，請先重新設定付款方式。")
      setNegativeText("取消")
      setNegativeClick {
        paymentFlowViewModel.norraRioTracker().trackRepaymentMethodTap("取消")
        navigator.onAction(
          ButtonClick.NEGATIVE_BUTTON_CLICK)
      }
      setPositiveText("更新付款方式")
      setPositiveClick {
        paymentFlowViewModel.norraRioTracker().trackRepaymentMethodTap("更新付款方式")
        navigator.onAction(
          ButtonClick.POSITIVE_BUTTON_CLICK)
      }
    }.show()
  }

  /**
   * 交易安全碼驗證成功後開啟條碼付款頁。
   */
  fun onActivityResult(requestCode: Int, resultCode: Int) {
    // Only the wallet password request is handled; any other request code falls through the when
    // and does nothing.
    when (requestCode) {
      REQ_BARCODE_PAYMENT_WALLET_PASSWORD -> {
        // Any other result, such as a cancelled verification, leaves the user on the current page
        // without opening the barcode page.
        if (resultCode == Activity.RESULT_OK) {
          onWalletSetupCancelled()
        }
      }
    }
  }

  /**
   * 顯示尚未完成付款設定的對話框。
   */
  override fun showPaymentMethodNotSetup() {
    paymentFlowViewModel.norraRioTracker().trackCompletePaymentSettingsView()
    InfoDialog(activity) {
      setTitle("請先完成付款設定")
      setMessage("即刻完成付款設定，享受條碼付款功能。")
      setNegativeText("取消")
      setNegativeClick {
        paymentFlowViewModel.norraRioTracker().trackCompletePaymentSettingsTap("取消")
        navigator.onAction(
          ButtonClick.NEGATIVE_BUTTON_CLICK)
      }
      setPositiveText("完成設定")
      setPositiveClick {
        paymentFlowViewModel.norraRioTracker().trackCompletePaymentSettingsTap("完成設定")
        navigator.onAction(
          ButtonClick.POSITIVE_BUTTON_CLICK)
      }
    }.show()
  }

  /**
   * 開啟付款設定頁。
   */
  override fun showLinkedAccountSetup() {
    // Opens payment settings and, like the other setup pages, is started without a result.
    PaymentSettingsActivity.start(activity)
  }
}
