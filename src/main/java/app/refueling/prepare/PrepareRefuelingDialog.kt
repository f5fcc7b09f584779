/*
 * Shows a non-cancelable bottom sheet that asks the user to confirm or cancel a self-service
 * refueling pre-authorization request. setRequest must be called before showNow, because the
 * pageview tracking, the view setup and both click handlers read the lateinit request. Confirm
 * runs the host's onConfirm callback and tracks the choice. Cancel asks the view model to reject
 * the request, and onCancel runs and the sheet closes only when the view model's rejectedEvent is
 * observed. On dismiss, the animation is reset and both callbacks are cleared.
 */
package app.refueling.prepare

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.ApiError
import app.base.BaseBottomSheetFragment
import app.base.showError
import app.permission.fragmentViewBinding
import analytics.GasStationTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogPrepareSelfServiceRefuelingBinding
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceRefuelingViewModel
import app.util.transparentEffect as applyClickEffect
import app.util.attach as track
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import tracking.Coordinator

class PrepareRefuelingDialog : BaseBottomSheetFragment() {
    private val binding : DialogPrepareSelfServiceRefuelingBinding by fragmentViewBinding(DialogPrepareSelfServiceRefuelingBinding::bind)
    /**
     * Does the rejection and exposes rejectedEvent, loading and errors, which onViewCreated
     * observes.
     */
    private val refuelingService : SelfServiceRefuelingViewModel by viewModel()
    private val repository by inject<Coordinator>()

    /**
     * These are set by the host and reset to no-ops in onDismiss; onCancel runs only from the
     * rejectedEvent observer, not directly on the cancel tap.
     */
    var onConfirm : () -> Unit = {}
    var onCancel : () -> Unit = {}
    /**
     * Reading this before setRequest throws UninitializedPropertyAccessException; in showNow that
     * exception is caught and the sheet is not shown.
     */
    private lateinit var request : SelfServiceRefuelingRequest

    override fun onCreateView(
            inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        return inflater.inflate(R.layout.dialog_prepare_self_service_refueling, container, false)
    }

    /**
     * Cancel does not dismiss here; dismissal waits for the view model to emit rejectedEvent. The
     * click emission parameter is ignored.
     */
    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") it : Any?) {
        refuelingService.rejectPreAuthRequest(request.id)

        repository.gasStationTracker().trackDispatchNotice(
                requestId = request.id,
                gasStationName = request.gasStationName,
                parkingCellDisplay = request.parkingCellDisplayName,
                action = GasStationTracker.ParkingCellAction.CANCEL
        )
    }

    /**
     * The sheet stays open after confirm unless the host dismisses it from onConfirm.
     */
    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") it : Any?) {
        onConfirm.invoke()
        repository.gasStationTracker().trackDispatchNotice(
                requestId = request.id,
                gasStationName = request.gasStationName,
                parkingCellDisplay = request.parkingCellDisplayName,
                action = GasStationTracker.ParkingCellAction.CONFIRM
        )
    }

    fun setRequest(request : SelfServiceRefuelingRequest) {
        this.request = request
    }

    override fun showNow(manager : FragmentManager, tag : String?) {
        // If the fragment is already added, a repeated call neither shows it again nor logs
        // another pageview.
        if(isAdded)
            return
        // Any exception from tracking or super.showNow, an unset request included, is logged and
        // reported to Crashlytics instead of thrown; the pageview comes first, so if it throws the
        // dialog is not shown.
        try {
            repository.gasStationTracker().trackDispatchNoticePageview(
                    requestId = request.id,
                    gasStationName = request.gasStationName,
                    parkingCellDisplay = request.parkingCellDisplayName
            )

            super.showNow(manager, tag)
        } catch (e : Exception) {
            Timber.d(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops any running animation before the one-shot intro and its listener are started
        // below.
        binding.animationView.cancelAnimation()
        binding.textCancel.applyClickEffect()

        // throttleFirst passes the first tap and drops further taps for the next 1000 ms, so a
        // quick double tap sends only one rejection.
        clicks(binding.textCancel)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onCancelClicked)
                .track(this)

        clicks(binding.buttonNext)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onConfirmClicked)
                .track(this)

        binding.subtitleText.text = request.gasStationName

        binding.detailText.text = getString(2132018487, request.plateNumber)

        // The first play runs the whole composition once; the listener added next switches to the
        // looping segment when that run ends.
        binding.animationView.playAnimation()
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation : Animator) {}

            // after the first run, keep looping between markers "1" and "2"; Lottie reports the
            // cancel below as another end, so the listener leaves first
            override fun onAnimationEnd(animation : Animator) {
                binding.animationView.removeAnimatorListener(this)
                binding.animationView.cancelAnimation()
                binding.animationView.setRepeatCount(ValueAnimator.INFINITE)
                binding.animationView.setRepeatMode(ValueAnimator.RESTART)
                binding.animationView.setMinAndMaxFrame("1", "2", true)
                binding.animationView.playAnimation()
            }

            override fun onAnimationCancel(animation : Animator) {}

            override fun onAnimationStart(animation : Animator) {}

        })

        // Event wrappers whose take() returns null are ignored; otherwise the host is told and the
        // sheet closes.
        refuelingService.rejectedEvent
                .observe(viewLifecycleOwner) {
                    it.take()?.let {
                        onCancel.invoke()
                        dismiss()
                    }
                }

        // true shows the loading indicator and false hides it.
        refuelingService.loading
                .observe(viewLifecycleOwner) {
                    if(it)
                        showLoading()
                    else
                        hideLoading()
                }

        refuelingService.errors
                .observe(viewLifecycleOwner) {
                    it.take()?.let { error ->
                        showError(error)

                        // Only UnprocessedError leads to dismiss(); other errors just show the message.
                        when(error) {
                            is ApiError.UnprocessedError -> {
                                dismiss()
                            }
                            else -> {}
                        }
                    }
                }
    }

    override fun onDismiss(dialog : DialogInterface) {
        // Restores a single, non-repeating run, which undoes the infinite loop set in
        // onAnimationEnd.
        binding.animationView.cancelAnimation()
        binding.animationView.setRepeatCount(0)
        binding.animationView.setRepeatMode(ValueAnimator.RESTART)

        // Replacing the host lambdas with no-ops means this instance never calls them after
        // dismissal.
        onCancel = {}
        onConfirm = {}

        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        // Because the sheet is not cancelable, back presses and outside taps do not close it; only
        // dismiss() calls do.
        setCancelable(false)

        return super.onCreateDialog(savedInstanceState)
    }
}
