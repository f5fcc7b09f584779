/*
 * Shows a single-choice list of the three reportable statuses and sends the tapped one at once
 * through PoiUseCase, for the parking lot id in the arguments. The two callbacks split the flow:
 * the status value is reported before the request, and the label only after the request succeeds
 * on the main thread. A failure shows a short toast instead. SubmitStatusDialogFragment reuses
 * STATUSES, so its order and values are shared.
 */
package com.cylemex.autopass.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.interactor.PoiUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The older map's availability report: tapping a status reports it for the parking lot `id`.
 * [onSelectedStatus] gets the status value at once, [onSelectedStatusSuccess] its label once sent.
 */
class ChooseStatusDialogFragment : DialogFragment(), KoinComponent {
    private val poiUseCase: PoiUseCase by inject()
    var onSelectedStatus: (String) -> Unit = {}
    var onSelectedStatusSuccess: (String) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Labels are built in STATUSES order, so the tapped index picks both the value sent and
        // its label.
        val labels = STATUSES.map { getString(it.second) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels, -1) { _, which -> report(STATUSES[which].first, labels[which]) }
            .create()
    }

    private fun report(status: String, label: String) {
        // This fires before the request, so callers see the choice even if sending fails.
        onSelectedStatus(status)
        // The application context is taken now, so the error toast need not touch the fragment
        // once the request ends.
        val appContext = requireContext().applicationContext
        // The id argument set by newInstance must be present; a missing one throws here.
        poiUseCase.updateStatus(requireArguments().getString("id")!!, status)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSelectedStatusSuccess(label) }, {
                Toast.makeText(appContext, R.string.common_msg_error_default, Toast.LENGTH_SHORT).show()
            })
    }

    fun show(manager: FragmentManager) = show(manager, "ChooseStatusDialogFragment")

    companion object {
        /** The reportable statuses, as sent, with their labels. */
        val STATUSES = listOf(
            "empty" to R.string.space_report_status_empty,
            "almost_full" to R.string.space_report_status_nearly_full,
            "full" to R.string.space_report_status_full,
        )

        fun newInstance(id: String) = ChooseStatusDialogFragment().apply { arguments = Bundle().apply { putString("id", id) } }
    }
}
