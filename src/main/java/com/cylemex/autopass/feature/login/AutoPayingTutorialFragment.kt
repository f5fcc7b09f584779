/*
 * Runs the onboarding screen that asks the user to turn on automatic payment. The toolbar hides
 * its back arrow and shows a progress composable and a skip link. Taps on the enable button and on
 * skip are throttled Rx click streams. The enable button calls presenter.enableAutoPaying()
 * directly. Skip first opens a confirmation dialog: its positive button also enables, and its
 * negative button calls onComplete. The presenter is given this fragment as its AutoPayView, so
 * showAutoPayEnabled and onComplete are reachable through it.
 */
package com.cylemex.autopass.feature.login

import actiondialog.InfoDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.base.ForwardingFragment as BaseHostFragment
import app.util.attach as deliverTo
import app.login.AutoPayPresenter
import app.login.AutoPayView
import app.login.AutoPayingTutorialComposables.autoPayingTutorialComposable as AutoPayingTutorialComposable
import com.cylemex.autopass.databinding.FragmentAutoPayingTutorialBinding
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class AutoPayingTutorialFragment : BaseHostFragment(), AutoPayView {
    /**
     * Koin resolves the presenter on first use, and parametersOf(this) passes the fragment in as
     * the presenter's view.
     */
    private val presenterLazy = inject<AutoPayPresenter> { parametersOf(this) }
    /**
     * The binding is created without synchronization on first access and kept for the fragment
     * instance, so every later onCreateView returns the same root view.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) { FragmentAutoPayingTutorialBinding.inflate(layoutInflater) }

    private val binding: FragmentAutoPayingTutorialBinding by bindingLazy
    private val presenter: AutoPayPresenter by presenterLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * The action pops the whole login graph on its way to the map; finishing the host activity ends
     * the onboarding, so back from the map does not return to it.
     */
    override fun onComplete() {
        findNavController().navigate(LoginNavDirections.toComplete())
        requireActivity().finish()
    }

    override fun showAutoPayEnabled() {
        // Dismissing the success alert runs onComplete, so a successful enable also ends
        // onboarding.
        showBottomAlert(getString(R.string.street_parking_autopay_success), { onComplete() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.layoutToolbar.root) {
            fixToolbarInsets(this)
        }

        with(binding.layoutToolbar.imageBack) {
            visibility = View.GONE
        }

        with(binding.layoutToolbar.onboardingProgressbar) {
            visibility = View.VISIBLE
        }

        binding.layoutToolbar.onboardingProgressbar.setContent {
            AutoPayingTutorialComposable()
        }
        with(binding.layoutToolbar.textSkip) {
            visibility = View.VISIBLE
        }

        // throttleFirst keeps the first tap and drops any tap within the next 1000 ms, so a double
        // tap opens one dialog.
        clicks(binding.layoutToolbar.textSkip)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showAutoPayDialog)
            .deliverTo(this)

        clicks(binding.button).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(::onEnableClicked).deliverTo(this)

        // Back presses are only tracked; the screen is not left
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                eventTracker().tracker.trackEnablePageLeave()
            }
        }

        // Tying the callback to viewLifecycleOwner removes it when this view is destroyed, which
        // stops it from swallowing back presses on later screens.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        eventTracker().tracker.trackEnablePageView()
    }

    /**
     * The unused parameter lets the method be passed as a function reference to subscribe for the
     * click emissions.
     */
    private fun showAutoPayDialog(ignore: Any) {
        eventTracker().tracker.trackEnableSkipTap()

        InfoDialog(requireContext()) {
            setTitle("確定不啟用自動繳？")
            setMessage("輕鬆開啟自動繳，您的停車單免跑超商繳費，不再忘記漏繳，自動付款即時通知。")
            setPositiveText("啟用自動繳 ")
            // This path does not call onComplete itself; it enables and leaves finishing to the
            // enable flow.
            setPositiveClick {
                presenter.enableAutoPaying()
                eventTracker().tracker.trackDisableConfirmTap("啟用自動繳")
                eventTracker().tracker.trackOnboardingSetupComplete()
            }
            setNegativeText("先不啟用")
            // Declining skips the presenter and leaves onboarding at once.
            setNegativeClick {
                eventTracker().tracker.trackDisableConfirmTap("先不啟用")
                onComplete()
            }
        }.show()

        eventTracker().tracker.trackDisableConfirmDialogView()
    }

    /**
     * Sends the same presenter call as the dialog's positive button, but logs it as a next-step
     * tap.
     */
    private fun onEnableClicked(ignore: Any) {
        eventTracker().tracker.trackEnableNextStepTap()
        eventTracker().tracker.trackOnboardingSetupComplete()
        presenter.enableAutoPaying()
    }
}
