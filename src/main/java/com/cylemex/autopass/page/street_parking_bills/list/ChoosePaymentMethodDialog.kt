/*
 * Shows a bottom-sheet dialog for paying a street parking bill amount. It offers a pay button
 * bound to a saved credit card, or an action button for card settings when no card is given.
 * newInstance packs the amount, the optional card and the manual payment method into the fragment
 * arguments, and onViewCreated reads them back, so the dialog has to be built through newInstance.
 * Each tap runs the callback registered through its setter, reports the tap to the tracker, then
 * dismisses the dialog.
 */
package com.cylemex.autopass.page.street_parking_bills.list

import app.base.BaseBottomSheetFragment
import app.permission.fragmentViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogChoosePaymentMethodBinding
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.LorriNiaManualPaymentMethod
import app.util.attach as disposeBy
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import com.jakewharton.rxbinding2.view.RxView.clicks
import tracking.Coordinator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit

class ChoosePaymentMethodDialog : BaseBottomSheetFragment(), KoinComponent {
    /**
     * The callbacks start as no-op lambdas, so a tap before a setter is called still tracks and
     * dismisses.
     */
    private var onCreditCardPayClick: () -> Unit = {}
    private var onCloseClick: () -> Unit = {}
    private var onCreditCardSettingsClick: () -> Unit = {}

    private val binding by fragmentViewBinding(DialogChoosePaymentMethodBinding::bind)
    private val viewModel: Coordinator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_choose_payment_method, container, false)
        return view
    }

    fun setOnCloseClick(onCloseClick: () -> Unit) {
        this.onCloseClick = onCloseClick
    }

    fun setOnCreditCardPayClick(onCreditCardPayAction: () -> Unit) {
        this.onCreditCardPayClick = onCreditCardPayAction
    }

    fun setOnCreditCardSettingsClick(onCreditCardSettingsClick: () -> Unit) {
        this.onCreditCardSettingsClick = onCreditCardSettingsClick
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A missing card key gives null through the nullable cast. A missing amount fails at the
        // non-null assertion. A missing payment method fails at the non-null cast.
        val creditCard = requireArguments().getSerializable("credit_card") as CreditCard?
        val amount = requireArguments().getString("amount")!!
        val manualPaymentMethod =
            requireArguments().getSerializable("manual_payment_method") as LorriNiaManualPaymentMethod

        val titleText = binding.titleText
        titleText.text = amount

        // With no card, only actionButton is visible. With a card, only payButton is visible, and
        // it shows the card type and last four digits.
        if (creditCard == null) {
            binding.payButton.visibility = View.GONE
            binding.actionButton.visibility = View.VISIBLE
        } else {
            binding.payButton.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE

            binding.payButton.bindCard(
                creditCard.cardType(),
                creditCard.lastFourCode,
            )
        }

        // The close callback runs before tracking and dismiss, so it sees the dialog still
        // attached.
        binding.image.setOnClickListener {
            onCloseClick()
            viewModel.lorriNiaTracker.trackPaymentDialogTap("\u95dc\u9589", manualPaymentMethod)
            dismiss()
        }

        // throttleFirst passes only the first click in each 1000 ms window, so a double tap inside
        // one second pays once.
        clicks(binding.payButton)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                onCreditCardPayClick()
                viewModel.lorriNiaTracker.trackPaymentDialogTap("\u4fe1\u7528\u5361\u4ed8\u6b3e", manualPaymentMethod)
                dismiss()
            }.disposeBy(this)

        // This uses the same one-second throttle as the pay button, and this button is visible
        // only when no card was passed.
        clicks(binding.actionButton)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                onCreditCardSettingsClick()
                viewModel.lorriNiaTracker.trackPaymentDialogTap(
                    "\u4fe1\u7528\u5361\u8a2d\u5b9a",
                    manualPaymentMethod,
                )
                dismiss()
            }.disposeBy(this)

        // The confirmation event is tracked each time the view is created, including re-creation
        // of the view.
        viewModel.lorriNiaTracker.trackPaymentConfirm(manualPaymentMethod)
    }

    companion object {
        fun newInstance(
            manualPaymentMethod: LorriNiaManualPaymentMethod,
            amount: String,
            creditCard: CreditCard?,
        ): ChoosePaymentMethodDialog {
            // These keys must match the ones read in onViewCreated.
            val args =
                Bundle().apply {
                    putString("amount", amount)
                    putSerializable("credit_card", creditCard)
                    putSerializable("manual_payment_method", manualPaymentMethod)
                }
            val dialog = ChoosePaymentMethodDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
