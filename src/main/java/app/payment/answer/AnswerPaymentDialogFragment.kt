/*
 * Shows a non-cancelable bottom sheet that asks the user to approve or reject a payment request,
 * and implements ChargeView so that ChargePresenter drives its loading state, messages and
 * closing. A caller creates it, hands it a request through attachRequest and then shows it.
 * populateViews fills in the amounts, the discount, the receipt notice and the request-type
 * details, and wires the throttled pay and reject buttons. Pay either calls presenter.acceptCharge
 * directly or first opens a wallet password activity whose OK result makes the same call. Outcomes
 * return through the ChargeView callbacks, which close the sheet, show alerts on the host activity
 * or pass the order URL to resultCallback.
 */
package app.payment.answer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.base.BaseActivity
import app.base.BaseBottomSheetFragment
import app.bottomsheet.PayingDialogFragment
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.InvoiceRequest
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.RefuelingRequests
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import com.cylemex.autopass.databinding.DialogAnswerPaymentRequestBinding
import app.util.addDisposable
import app.util.transparentEffect as rippleWithWhite
import wallet.WalletPasswordFlow
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber
import com.jakewharton.rxbinding2.view.RxView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AnswerPaymentDialogFragment : BaseBottomSheetFragment(), ChargeView {

    /**
     * Must be set through attachRequest before the view is created, since populateViews reads it
     * right away.
     */
    lateinit var request: PaymentRequest

    // The binding is inflated through its static "c" method, looked up by name
    private val binding: DialogAnswerPaymentRequestBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Looks up the binding's static inflate(LayoutInflater) by reflection and invokes it with
        // a null receiver; lazy keeps the one view tree for the fragment's whole life.
        DialogAnswerPaymentRequestBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogAnswerPaymentRequestBinding
    }

    // Resolved from the container with this fragment passed as its parameter
    private val presenter: ChargePresenter by inject { parametersOf(this) }

    /**
     * Set when the fragment is constructed, not when it is shown, so elapsedSeconds counts from
     * creation.
     */
    private val startTime = Date()

    private val payingDialog: PayingDialogFragment by lazy {
        PayingDialogFragment.newInstance(getString(R.string.dialog_paying))
    }

    /**
     * Defaults to a no-op; openOrderUrl forwards the presenter's result here.
     */
    var resultCallback: (Boolean, String) -> Unit = { _, _ -> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.root.run {
            // The cached root may still sit in an earlier container when the view is recreated,
            // and Android throws if a view that already has a parent is added again.
            parent?.let { (it as ViewGroup).removeView(this) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps no longer close the sheet; it closes through dismiss calls
        // such as showSuccessDialog and showMessageBox.
        setCancelable(false)
        return super.onCreateDialog(savedInstanceState)
    }

    private fun populateViews() {
        binding.textTitle.text = "是否同意" + request.name
        binding.textAmount.text = getString(R.string.template_dollar, "$", request.amount())
        // A negative discount shows the tips title with the sign stripped, so a discount amount of
        // "-50" is shown as "50".
        if (request.discountBigDecimal().intValueExact() < 0) {
            binding.textDiscountTitle.text = getString(R.string.dialog_tips)
            binding.textDiscount.text = getString(R.string.dialog_negative_discount, "$", request.discountAmount().replace("-", ""))
        } else {
            binding.textDiscountTitle.text = getString(R.string.dialog_actual_payment)
            binding.textDiscount.text = getString(R.string.dialog_e_coupon_discount, "$", request.amount())
        }
        binding.textRequestAmount.text = getString(R.string.template_dollar, "$", request.requestAmount())
        bindPaymentInfo(request)

        // request is a mutable property, so Kotlin cannot smart-cast it, and the explicit casts
        // are needed.
        if (request is RefuelingRequests) {
            bindRefueling(request as RefuelingRequests)
        } else if (request is InvoiceRequest) {
            bindInvoice(request as InvoiceRequest)
        }

        // throttleFirst lets the first tap through and drops the rest for 2 s, so taps at 0 s, 1.5
        // s and 2.1 s act at 0 s and 2.1 s only.
        RxView.clicks(binding.buttonPay)
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .subscribe {
                if (presenter.isChargeAvailable()) {
                    // Request code 200 is matched in onActivityResult, which accepts the charge
                    // only after RESULT_OK.
                    startActivityForResult(WalletPasswordSettingActivity.createIntent(requireContext(), WalletPasswordFlow.Auth), 200)
                } else {
                    presenter.acceptCharge(request, elapsedSeconds())
                }
            }.let { addDisposable(it, this) }
        binding.imageDisagree.rippleWithWhite()
        RxView.clicks(binding.imageDisagree)
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .subscribe {
                presenter.rejectCharge(request)
            }
            .let { addDisposable(it, this) }
        // Shows the remaining time once before the presenter's countdown starts.
        showMessage(getString(R.string.dialog_expired_in, presenter.formatRemainingTime(request.expiredIn)))
        presenter.startCountdown(request)

        presenter.getCreditCard().run {
            binding.buttonPay.bindCard(cardType(), lastFourCode)
        }
    }

    private fun elapsedSeconds(): Int {
        // Whole seconds, truncated: a tap 2,700 ms after construction gives 2.
        return ((Date().time - startTime.time) / 1000).toInt()
    }

    override fun showChargeLoading() {
        binding.buttonPay.setLoading(true)
    }

    override fun showChargeProgress() {
        parentFragmentManager.apply { payingDialog.showWithClassTag(this) }
    }

    override fun hideChargeLoading() {
        payingDialog.dismiss()
        binding.buttonPay.setLoading(false)
    }

    override fun showMessage(message: String) {
        binding.textMessage.text = message
    }

    override fun showSuccessDialog() {
        dismiss()
    }

    /** A rejected request's notice: the request is answered, so the sheet closes and the next request can show. */
    override fun showMessageBox(messageBox: Action.MessageBox, actionWrapper: ActionWrapper) {
        super.showMessageBox(messageBox, actionWrapper)
        dismiss()
    }

    /** The success notice outlives the sheet, which closes once the charge is answered: the screen shows it. */
    override fun showBottomAlert(text: String, onDismiss: () -> Unit, hide: Boolean) {
        (activity as? BaseActivity)?.showBottomAlert(text, onDismiss, hide)
    }

    override fun openOrderUrl(success: Boolean, orderUrl: String) {
        resultCallback(success, orderUrl)
    }

    fun logRefuelingPermissionClick() {
        firebaseAnalytics.logEvent("click_refueling_permission", Bundle())
    }

    private fun bindPaymentInfo(request: PaymentRequest) {
        // The receipt group is visible only for the Show variant, and only that variant carries
        // text.
        val notice = ReceiptNotice.forRequest(request)
        binding.groupReceiptInfo.isVisible = notice is ReceiptNotice.Show
        if (notice is ReceiptNotice.Show) {
            binding.textReceiptInfo.text = notice.text
        }
    }

    private fun bindInvoice(request: InvoiceRequest) {
        binding.textItemName.text = request.transactionTypeName
        // The size is set for each request type because the same remark view is shared with the
        // refueling layout, which uses 15.
        binding.textRemark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        // With no description, both the remark title and the remark body are hidden.
        if (request.requestDescription == null) {
            binding.textRemarkTitle.isVisible = false
            binding.textRemark.isVisible = false
        } else {
            binding.textRemarkTitle.isVisible = true
            binding.textRemark.isVisible = true
            binding.textRemarkTitle.text = "備註"
            binding.textRemark.text = request.requestDescription
        }
    }

    private fun bindRefueling(request: RefuelingRequests) {
        // Any sku other than the three listed, including an unexpected one, is labeled diesel.
        binding.textItemName.text = when (request.sku) {
            "gas_92" -> getString(R.string.refueling_gas_92)
            "gas_95" -> getString(R.string.refueling_gas_95)
            "gas_98" -> getString(R.string.refueling_gas_98)
            else -> getString(R.string.common_diesel)
        }
        binding.textRemarkTitle.isVisible = true
        binding.textRemark.isVisible = true
        binding.textRemarkTitle.text = getString(R.string.preferred_payment_method)
        binding.textRemark.text = getString(R.string.refueling_your_choice, request.quantity)
        binding.textRemark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
    }

    fun attachRequest(request: PaymentRequest) {
        this.request = request
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception while showing is passed to Timber.e instead of propagating.
        try {
            // commitNow removes the fragment synchronously, so super.show can add it fresh even if
            // this manager already holds it.
            manager.beginTransaction().remove(this).commitNow()
            super.show(manager, tag)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed password check does nothing, and the sheet stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            presenter.acceptCharge(request, elapsedSeconds())
        }
    }

    companion object {
        /**
         * Returns a bare instance; attachRequest must still be called before showing it.
         */
        fun create() = AnswerPaymentDialogFragment()
    }
}
