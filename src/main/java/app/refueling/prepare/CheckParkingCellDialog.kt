/*
 * A non-cancelable bottom sheet that shows the parking cell from a self-service refueling request
 * and lets the user confirm it, open a tutorial, or cancel. The caller must assign request, and
 * usually the callbacks, before show, because show and onViewCreated both read request. Each
 * button tap is throttled, reported to the gas station tracker, and passed to a host callback.
 * Cancelling asks the view model to reject the pre-authorization. The dialog then closes itself
 * only when the view model's rejectedEvent arrives.
 */
package app.refueling.prepare

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseBottomSheetFragment
import app.permission.fragmentViewBinding as viewBinding
import analytics.GasStationTracker
import tracking.Coordinator
import app.util.attach as addTo
import common.gone
import common.show as visible
import logging.Logger as Logger2
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogCheckParkingCellBinding
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceRefuelingViewModel
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckParkingCellDialog : BaseBottomSheetFragment() {
    companion object {
        fun create() = CheckParkingCellDialog()
    }

    private val tracker: Coordinator by inject()
    private val service: SelfServiceRefuelingViewModel by viewModel()
    private val binding: DialogCheckParkingCellBinding by viewBinding(DialogCheckParkingCellBinding::bind)

    /**
     * Host callbacks default to no-ops. onDismiss puts the no-ops back, so a dismissed dialog
     * stops invoking host code.
     */
    var onConfirm: () -> Unit = {}
    var onTutorial: () -> Unit = {}
    var onComplete: () -> Unit = {}

    lateinit var request: SelfServiceRefuelingRequest

    /**
     * The dialog does not close here. It waits for rejectedEvent in onViewCreated, which then runs
     * onComplete and dismisses.
     */
    private fun onCancelClicked(o: Any) {
        service.rejectPreAuthRequest(request.id)

        tracker.gasStationTracker.trackCellConfirm(
            requestId = request.id,
            gasStationName = request.gasStationName,
            parkingCellDisplay = request.parkingCellDisplayName,
            action = GasStationTracker.ParkingCellAction.CANCEL
        )
    }

    private fun onConfirmClicked(o: Any) {
        onConfirm()

        tracker.gasStationTracker.trackCellConfirm(
            requestId = request.id,
            gasStationName = request.gasStationName,
            parkingCellDisplay = request.parkingCellDisplayName,
            action = GasStationTracker.ParkingCellAction.CONFIRM
        )
    }

    private fun onTutorialClicked(o: Any) {
        onTutorial()

        tracker.gasStationTracker.trackCellConfirm(
            requestId = request.id,
            gasStationName = request.gasStationName,
            parkingCellDisplay = request.parkingCellDisplayName,
            action = GasStationTracker.ParkingCellAction.TUTORIAL
        )
    }

    /**
     * Committing a fragment transaction after state is saved would throw IllegalStateException, so
     * the call returns without showing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Do not show if state is saved
        if (isStateSaved) return

        try {
            // The page view is tracked before super.show, so it is recorded even if showing then
            // fails. Any exception, including an unassigned request, is logged and reported to
            // Crashlytics instead of being rethrown.
            tracker.gasStationTracker.trackCellPageview(
                requestId = request.id,
                gasStationName = request.gasStationName,
                parkingCellDisplay = request.parkingCellDisplayName
            )

            super.show(manager, tag)
        } catch (ex: Exception) {
            Logger2.d(ex)

            // add another non-fatal exception for logging
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_check_parking_cell, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        onConfirm = {}
        onTutorial = {}
        onComplete = {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textCancel.gone()

        // throttleFirst lets only the first tap in each 1000 ms window through. Taps at 0 ms and
        // 400 ms give one call, and a tap at 1100 ms gives another.
        clicks(binding.textCancel)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(::onCancelClicked)
            .addTo(this)

        clicks(binding.buttonNext)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(::onConfirmClicked)
            .addTo(this)

        binding.imageInfo.visible()
        clicks(binding.imageInfo)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(::onTutorialClicked)
            .addTo(this)

        // The request's display name is inserted into the string resource's placeholder.
        binding.statusText.text = getString(R.string.refueling_parking_cell, request.parkingCellDisplayName)

        service.rejectedEvent.observe(viewLifecycleOwner) { event ->
            // Notify completion and close once the rejection event is handled
            event.take()?.let {
                onComplete()
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches cannot close the dialog. It closes only through a
        // dismiss call in code.
        isCancelable = false

        return super.onCreateDialog(savedInstanceState)
    }
}
