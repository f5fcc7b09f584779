/*
 * Shows a bottom dialog that lets the user report a parking lot as full, almost full or empty.
 * newInstance packs the lot and a status-bar flag into arguments, which onCreate reads back.
 * onViewCreated places the box and wires the click targets. A chosen status closes the dialog,
 * runs the onStatusSelected callback, then asks ReportPresenter to send the report.
 */
package app.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.postDelayed
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogSpaceReportBinding
import com.cylemex.autopass.domain.model.poi.ParkingLot
import util.disableLongClick
import kotlin.math.max
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.permission.fragmentViewBinding
import app.permission.getStatusBarHeight
import app.api.request.ReportParkingLotStatus.LotStatus

internal class SpaceReportDialog : BaseDialogFragment(), DialogMarker {

    /**
     * Process-wide value read when the box is laid out; nothing here sets it, so it stays 0 unless
     * other code writes it.
     */
    object StatusBarHolder {
        var height: Int = 0
    }

    private val presenter by inject<ReportPresenter> { parametersOf(this) }

    private lateinit var parkingLot: ParkingLot

    private var hasStatusBar: Boolean = false

    /**
     * Defaults to a no-op, so callers need not set it.
     */
    var onStatusSelected: (LotStatus) -> Unit = { _ -> }

    private val binding by fragmentViewBinding(DialogSpaceReportBinding::bind)

    private fun computeStatusBarOffset(context: Context): Int {
        return if (hasStatusBar) context.getStatusBarHeight() else 0
    }

    private fun createStatusClickListener(status: LotStatus): View.OnClickListener =
        View.OnClickListener { _ -> onStatusClicked(status) }

    private fun onStatusClicked(status: LotStatus) {
        // Order matters: the dialog closes before the callback runs and before the network report
        // is started.
        dismiss()

        onStatusSelected(status)
        // Relies on parkingLot having been set in onCreate.
        presenter.reportParking(parkingLot.id, status.value)
    }

    private fun setDismissOnClick(view: View) {
        view.setOnClickListener(::onDismissClicked)
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNoOpClick(view: View) {
        // NoOp.
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog must be built through newInstance; without this argument the cast fails and
        // onCreate throws.
        parkingLot = arguments?.getSerializable("parking_lot") as ParkingLot
        hasStatusBar = arguments?.getBoolean("has_status_bar") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_space_report, container, false)

    override fun onDestroyView() {
        // Releases the subscriptions collected from the presenter before the view is torn down.
        disposeAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container = binding.layoutDialog

        // Sets the top margin once the size is known, e.g. holder 800, box 300, offset 60: delta
        // 500, margin 440; a box taller than the holder value gets margin 0.
        container.doOnPreDraw {
            val dialogLayout = binding.layoutDialog
            val params = dialogLayout.layoutParams as ViewGroup.MarginLayoutParams
            val delta = StatusBarHolder.height - binding.layoutDialog.height
            params.topMargin = max(delta - computeStatusBarOffset(view.context), 0)
            dialogLayout.layoutParams = params
        }

        // After a short delay, taps outside the dialog box dismiss it.
        view.postDelayed(1000) { setDismissOnClick(view) }

        // Clicks on the box itself are consumed here, so once the root's dismiss listener is set
        // they do not close the dialog.
        container.setOnClickListener(::onNoOpClick)
        binding.imageClose.disableLongClick()
        binding.imageClose.setOnClickListener(::onCloseClicked)

        binding.label2.setOnClickListener(createStatusClickListener(LotStatus.FULL))
        binding.label3.setOnClickListener(createStatusClickListener(LotStatus.ALMOST_FULL))
        binding.label4.setOnClickListener(createStatusClickListener(LotStatus.EMPTY))
    }

    companion object {

        fun newInstance(
            parkingLot: ParkingLot,
            hasStatusBar: Boolean,
        ): SpaceReportDialog {
            return SpaceReportDialog()
                .also { dialog ->
                    val bundle = Bundle()
                    // These keys must match the ones read in onCreate.
                    bundle.putSerializable("parking_lot", parkingLot)
                    bundle.putBoolean("has_status_bar", hasStatusBar)
                    dialog.arguments = bundle
                }
        }
    }
}
