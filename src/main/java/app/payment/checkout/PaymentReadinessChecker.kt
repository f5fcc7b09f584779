/*
 * Decides whether barcode payment can start. It runs ordered checks and returns the first failing
 * PaymentBlockReason, or Success once all of them pass. PaymentFlowPresenter also reads the wallet
 * password flag from it directly.
 */
package app.payment.checkout

import app.payment.barcode2.BarcodeResult
import app.payment.barcode2.PaymentBlockReason
import com.cylemex.autopass.domain.model.CardType
import app.payment.DefaultDistributorUseCase
import app.payment.PaymentBarcodeUseCase
import app.payment.UserProfileUseCase

/**
 *  檢查條碼付款前的各項設定狀態。
 */
class PaymentReadinessChecker(
  /** 條碼付款相關功能 Domain。 */
  private val norraRioUseCase: PaymentBarcodeUseCase,

  /** 付款方式 UseCase。 */
  private val paymentMethodUseCase: DefaultDistributorUseCase,

  /** 使用者資訊 Domain。 */
  private val userInfoUseCase: UserProfileUseCase,
) {
  fun checkPaymentReadiness(): BarcodeResult {
    // The order sets the priority. For example, a frozen user who has no card gets USER_FROZEN,
    // not PAYMENT_METHOD_NOT_SETUP.
    if (userInfoUseCase.isFrozen()) {
      return BarcodeResult.Failure(
        reason = PaymentBlockReason.USER_FROZEN,
      )
    }
    if (!paymentMethodUseCase.hasCreditCard) {
      return BarcodeResult.Failure(
        reason = PaymentBlockReason.PAYMENT_METHOD_NOT_SETUP,
      )
    }
    // A LINE Pay card blocks payment only while barcode support for LINE Pay is off; any other
    // card type passes this check.
    if (!norraRioUseCase.isLinePaySupported() &&
      paymentMethodUseCase.cardType is CardType.LinePay
    ) {
      return BarcodeResult.Failure(
        reason = PaymentBlockReason.LINE_PAY_NOT_SUPPORTED,
      )
    }
    // Fails only when both are missing. Either an enabled wallet password or a registered payment
    // method lets the user through.
    if (!userInfoUseCase.isWalletPasswordEnabled() &&
      !norraRioUseCase.hasPaymentMethodRegistered()
    ) {
      return BarcodeResult.Failure(
        reason = PaymentBlockReason.WALLET_PASSWORD_NOT_SETUP,
      )
    }
    // Checked last, so a failed previous payment is reported only after every earlier check has
    // passed.
    if (!paymentMethodUseCase.isLastPaymentSuccess) {
      return BarcodeResult.Failure(
        reason = PaymentBlockReason.LAST_PAYMENT_NOT_SUCCESS,
      )
    }
    return BarcodeResult.Success
  }


  fun isNorraRioEnabled(): Boolean {
    return norraRioUseCase.isLinePaySupported()
  }

  fun isWalletPasswordSetUp(): Boolean {
    return userInfoUseCase.isWalletPasswordEnabled()
  }

  fun prepareNorraRio() {
    norraRioUseCase.resetPaymentBarcode()
  }
}
