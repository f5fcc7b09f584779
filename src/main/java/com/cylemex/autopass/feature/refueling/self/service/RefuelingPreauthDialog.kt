/*
 * Shows a bottom sheet that can't be cancelled, asking the user to pre-authorize one self-service
 * refueling request, and reports each step to the gas station tracker. setRequest must be called
 * before show, because show, the view setup and every tracking call read the request; the request
 * is also written to the instance state and read back from it. Clicks pass through one-second
 * throttled streams to handlers that call the view model. The view model answers through observed
 * loading, error, refueling-request and rejection events, which close the sheet, open the fueling
 * screen or run onComplete. With a wallet password enabled, acceptance waits for the password
 * screen's result in onActivityResult.
 */
package com.cylemex.autopass.feature.refueling.self.service

import analytics.GasStationTracker.PreAuthAction
import analytics.GasStationTracker.PreAuthPaymentState
import app.api2.AutopassService
import app.base.ApiError
import app.base.BaseBottomSheetFragment
import app.base.showError
import app.permission.fragmentViewBinding
import com.cylemex.autopass.databinding.DialogPreauthSelfServiceRefuelingBinding
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.domain.model.CardType
import com.cylemex.autopass.domain.model.ReceiptType
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.domain.model.toCurrency
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import app.util.attach as disposedBy
import util.enlargeTouchArea as setHitExpansion
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.Coordinator
import wallet.WalletPasswordFlow
import java.util.concurrent.TimeUnit

class RefuelingPreauthDialog : BaseBottomSheetFragment() {

    /**
     * Bound through PreauthBindingFactory to the view that onCreateView inflates.
     */
    private val binding: DialogPreauthSelfServiceRefuelingBinding by fragmentViewBinding(PreauthBindingFactory)
    private lateinit var request: SelfServiceRefuelingRequest
    private val viewModel: SelfServiceRefuelingViewModel by viewModel()
    /**
     * Source of the current profile, its credit card and receipt, and the stored self-service UBN.
     */
    private val accountViewModel: AutopassService by inject()

    private val analyticsComponent: Coordinator by inject()

    /**
     * Caller-supplied callbacks; onDismiss resets both to no-ops.
     */
    var onModify: () -> Unit = {}
    var onComplete: () -> Unit = {}

    /**
     * The card in the current profile picks the state: no card gives WITHOUT_PAYMENT, a LinePay
     * card gives LINE_PAY, any other card gives CREDIT_CARD. Both accept paths call this right
     * after acceptPreAuthRequest.
     */
    private fun trackPaymentType() {
        val card = accountViewModel.getCurrentProfile()?.creditCard
        val type = when {
            card == null -> PreAuthPaymentState.WITHOUT_PAYMENT
            card.cardType() == CardType.LinePay -> PreAuthPaymentState.LINE_PAY
            else -> PreAuthPaymentState.CREDIT_CARD
        }
        analyticsComponent.gasStationTracker().trackPreAuth(
            request.id,
            request.gasStationName,
            request.parkingCellDisplayName,
            PreAuthAction.PreAuthPay(type),
        )
    }

    /**
     * Only asks for rejection; the sheet closes later, when rejectedEvent arrives. Two tracker
     * events follow, cancel and then interrupt.
     */
    private fun onCloseClicked() {
        viewModel.rejectPreAuthRequest(request.id)
        analyticsComponent.gasStationTracker().trackPreAuth(
            request.id,
            request.gasStationName,
            request.parkingCellDisplayName,
            PreAuthAction.PreAuthCancel,
        )
        analyticsComponent.gasStationTracker().trackPreAuth(
            request.id,
            request.gasStationName,
            request.parkingCellDisplayName,
            PreAuthAction.PreAuthInterrupt,
        )
    }

    /**
     * With a wallet password enabled, acceptance is deferred to the password screen, opened in the
     * Auth flow under request code 200. Otherwise it happens at once. Either way, a UBN is sent
     * only while the checkbox is checked.
     */
    private fun onPreauthClicked() {
        if (viewModel.isWalletPasswordEnabled()) {
            startActivityForResult(
                WalletPasswordSettingActivity.createIntent(
                    requireContext(),
                    WalletPasswordFlow.Auth
                ),
                200,
            )
        } else {
            viewModel.acceptPreAuthRequest(
                request.id,
                if (binding.checkBox.isChecked) getUbnNumber() else null
            )
            trackPaymentType()
        }
    }

    /**
     * Used when no card is set; onResume swaps in the pay button once the user comes back with a
     * card.
     */
    private fun onCreditCardClicked() {
        analyticsComponent.gasStationTracker().trackPreAuth(
            request.id,
            request.gasStationName,
            request.parkingCellDisplayName,
            PreAuthAction.PreAuthAddPayment,
        )
        PaymentMethodActivity.start(requireContext())
    }

    /**
     * The caller's onModify runs before tracking, and the tracked UBN is an empty string when none
     * exists.
     */
    private fun onModifyClicked() {
        onModify()
        analyticsComponent.gasStationTracker().trackPreAuth(
            request.id,
            request.gasStationName,
            request.parkingCellDisplayName,
            PreAuthAction.SettingUbn(getUbnNumber() ?: ""),
        )
    }

    /**
     * Picks one of two text colours by checked state; the button argument is not read.
     */
    private fun onUbnCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            binding.checkBox.setTextColor(ContextCompat.getColor(requireContext(), 2131099648))
        } else {
            binding.checkBox.setTextColor(ContextCompat.getColor(requireContext(), 2131099651))
        }
    }

    private fun getUbnNumber(): String? {
        val type = accountViewModel.getCurrentProfile()?.receipt()
        // A stored UBN (selfServiceRefuelingUbn) takes precedence over the B2B receipt's ubn. The result
        // is null when neither is present, for example with a non-B2B receipt.
        return accountViewModel.selfServiceRefuelingUbn ?: (type as? ReceiptType.B2B)?.ubn
    }

    /**
     * The tracked page state splits only on whether a card exists (WITHOUT_PAYMENT or NORMAL),
     * unlike the three-way split in trackPaymentType. If setRequest was not called, reading the
     * lateinit request throws inside runCatching, so the error is only printed and the sheet never
     * appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        runCatching {
            val type = if (accountViewModel.getCurrentProfile()?.creditCard == null) {
                PreAuthPaymentState.WITHOUT_PAYMENT
            } else {
                PreAuthPaymentState.NORMAL
            }
            analyticsComponent.gasStationTracker().trackPreAuthPageview(
                request.id,
                request.gasStationName,
                request.parkingCellDisplayName,
                type,
            )
            // This runs before super.showNow, so a failure in this chain also stops the dialog from
            // being shown. showNow adds the sheet at once, so isAdded is true when show returns. A
            // sheet under the same tag (one restored after a rotation) gives way to this one.
            manager.beginTransaction().remove(tag?.let { manager.findFragmentByTag(it) } ?: this).commitNow()
            super.showNow(manager, tag)
        }.onFailure { it.printStackTrace() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 200 matches the one used in onPreauthClicked; any other result is ignored
        // here.
        super.onActivityResult(requestCode, resultCode, data)

        // The wallet password has been set, so the pre-authorization can go on
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            viewModel.acceptPreAuthRequest(
                request.id,
                if (binding.checkBox.isChecked) getUbnNumber() else null
            )
            trackPaymentType()
        }
    }

    /**
     * Inflated without attaching to the container; the binding delegate binds to this view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(2131558510, container, false)

    fun setRequest(request: SelfServiceRefuelingRequest) {
        this.request = request
    }

    /**
     * Clears the caller's lambdas so a dismissed sheet keeps no references to them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onModify = {}
        onComplete = {}
    }

    /**
     * Re-reads the card on every resume, so returning from the payment method screen updates the
     * buttons. INVISIBLE keeps the hidden button's layout space, so the sheet doesn't change
     * height.
     */
    override fun onResume() {
        super.onResume()
        val creditCard = viewModel.getCreditCard()
        if (creditCard == null) {
            binding.actionButton.visibility = View.VISIBLE
            binding.payButton.visibility = View.INVISIBLE
        } else {
            binding.actionButton.visibility = View.INVISIBLE
            binding.payButton.visibility = View.VISIBLE
            binding.payButton.bindCard(creditCard.cardType(), creditCard.lastFourCode)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches don't close the sheet; it closes through dismiss calls
        // driven by the view model events.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    /** A sheet the activity restores (after a rotation) gets its request back from here. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_REQUEST, request)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the request before the lines below read it, for a sheet the system recreated.
        savedInstanceState?.getSerializable(KEY_REQUEST)?.let { request = it as SelfServiceRefuelingRequest }
        binding.image.setHitExpansion()
        // throttleFirst passes only the first click in each 1000 ms window; taps at 0, 400 and
        // 1100 ms run the handler twice, at 0 and 1100. disposedBy ties each subscription to this
        // fragment.
        clicks(binding.image)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { onCloseClicked() }
            .disposedBy(this)

        clicks(binding.payButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { onPreauthClicked() }
            .disposedBy(this)

        clicks(binding.actionButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { onCreditCardClicked() }
            .disposedBy(this)

        binding.footerText.text = getString(2132018336, request.gasStationName)
        // The maximum amount is turned into a string, formatted by toCurrency and prefixed with a
        // dollar sign.
        binding.valueText.text = getString(
            2132018334,
            "$${request.maxAuthAmount.toString().toCurrency()}"
        )

        // With a non-empty UBN, the checkbox shows it and the title uses one string; with a null
        // or empty UBN, the checkbox is hidden and the title uses another.
        getUbnNumber().takeUnless { it.isNullOrEmpty() }?.let {
            binding.checkBox.text = getString(2132018337, getUbnNumber())
            binding.checkBox.visibility = View.VISIBLE
            binding.titleText.text = getString(2132018338)
        } ?: run {
            binding.titleText.text = getString(2132018339)
            binding.checkBox.visibility = View.GONE
        }

        clicks(binding.titleText)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { onModifyClicked() }
            .disposedBy(this)

        binding.checkBox.setOnCheckedChangeListener(::onUbnCheckedChanged)

        // Both loading streams drive the same button, so whichever emitted last sets its state.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.payButton.setLoading(it)
        }

        viewModel.acceptLoading.observe(viewLifecycleOwner) {
            binding.payButton.setLoading(it)
        }

        // take() consumes the event, so each error is handled once even if observers are attached
        // again. Every error is shown. Only UnprocessedError also closes the sheet and tracks
        // PayFail, using the same card-to-state rule as trackPaymentType, and then Interrupt.
        viewModel.errors.observe(viewLifecycleOwner) {
            it.take()?.let { error ->
                showError(error)
                if (error is ApiError.UnprocessedError) {
                    dismiss()
                    val card = accountViewModel.getCurrentProfile()?.creditCard
                    val type = when {
                        card == null -> PreAuthPaymentState.WITHOUT_PAYMENT
                        card.cardType() == CardType.LinePay -> PreAuthPaymentState.LINE_PAY
                        else -> PreAuthPaymentState.CREDIT_CARD
                    }
                    analyticsComponent.gasStationTracker().trackPreAuth(
                        request.id,
                        request.gasStationName,
                        request.parkingCellDisplayName,
                        PreAuthAction.PayFail(type, error.message),
                    )
                    analyticsComponent.gasStationTracker().trackPreAuth(
                        request.id,
                        request.gasStationName,
                        request.parkingCellDisplayName,
                        PreAuthAction.PreAuthInterrupt,
                    )
                }
            }
        }

        // An accepted request opens the fueling screen with its data, then closes this sheet.
        viewModel.refuelingRequest.observe(viewLifecycleOwner) {
            it.take()?.let { data ->
                SelfServiceFuelingActivity.start(requireContext(), data)
                dismiss()
            }
        }

        // A confirmed rejection closes the sheet and then tells the caller through onComplete.
        viewModel.rejectedEvent.observe(viewLifecycleOwner) {
            it.take()?.let {
                dismiss()
                onComplete()
            }
        }
    }

    /**
     * A named object that the binding delegate uses to bind views.
     */
    private object PreauthBindingFactory : (View) -> DialogPreauthSelfServiceRefuelingBinding {
        override fun invoke(p1: View): DialogPreauthSelfServiceRefuelingBinding =
            DialogPreauthSelfServiceRefuelingBinding.bind(p1)
    }

    companion object {
        /**
         * Bundle key under which the request is saved and restored.
         */
        private const val KEY_REQUEST = "request"
    }
}
