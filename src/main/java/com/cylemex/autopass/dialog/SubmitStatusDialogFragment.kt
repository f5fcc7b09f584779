/*
 * Shows the same STATUSES list as ChooseStatusDialogFragment, with a submit button. A tap on a row
 * only moves the selection; the submit button sends the selected status for the id argument
 * through PoiUseCase. On success both callbacks run on the main thread, first with the status
 * value and then with its label. A failure shows a long toast.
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
 * The older map's report form for a parking lot whose status cannot be reported at a tap: a status
 * is picked, then sent. [onSubmitSuccess] gets the status value and [onSubmitSuccessState] its
 * label once sent.
 */
class SubmitStatusDialogFragment : DialogFragment(), KoinComponent {
    private val poiUseCase: PoiUseCase by inject()
    /**
     * Index into STATUSES; it starts at 0, so submitting without a tap sends the first status.
     */
    private var selected = 0
    var onSubmitSuccess: (String) -> Unit = {}
    var onSubmitSuccessState: (String) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val statuses = ChooseStatusDialogFragment.STATUSES
        val labels = statuses.map { getString(it.second) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels, selected) { _, which -> selected = which }
            .setPositiveButton(R.string.status_report_submit) { _, _ ->
                val status = statuses[selected].first
                // Taken before the request, so the error toast uses the application context rather
                // than the fragment.
                val appContext = requireContext().applicationContext
                // The id argument set by newInstance must be present; a missing one throws here.
                poiUseCase.updateStatus(requireArguments().getString("id")!!, status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onSubmitSuccess(status)
                        onSubmitSuccessState(labels[selected])
                    }, {
                        Toast.makeText(appContext, R.string.common_msg_error_default, Toast.LENGTH_LONG).show()
                    })
            }
            .create()
    }

    fun show(manager: FragmentManager) = show(manager, "SubmitStatusDialogFragment")

    companion object {
        fun newInstance(id: String) = SubmitStatusDialogFragment().apply { arguments = Bundle().apply { putString("id", id) } }
    }
}
