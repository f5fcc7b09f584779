/*
 * Base class for the status dialogs. newInstance picks a subclass from a status code and puts the
 * message in the arguments. This class supplies the shared layout and a dismiss callback that runs
 * only once.
 */
package app.bottomsheet

import com.cylemex.autopass.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class StateDialog : AutoDismissDialog() {

  private var onDismiss: () -> Unit = {}

  fun setOnDismiss(onDismiss: () -> Unit) {
    this.onDismiss = onDismiss
  }

  companion object factory {

    fun newInstance(
      status: Long,
      message: String
    ): StateDialog {

      // A status of 1 gives the success dialog and 0 the failure dialog. Any other value, such as
      // 2 or -1, gives a StateDialogFragment.
      val dialog: StateDialog = when (status) {
        1L -> {
          StateSuccessDialog()
        }
        0L -> {
          StateFailureDialog()
        }
        else -> {
          StateDialogFragment()
        }
      }
      val bundle = Bundle()
      bundle.putSerializable("message", message)
      dialog.arguments = bundle
      return dialog
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_state_fragment, container, false)
  }

  /**
   * The callback runs on the first call and is then cleared, so it does not run again when
   * AutoDismissDialog defers the close and calls dismiss again later.
   */
  override fun dismiss() {
    onDismiss()
    onDismiss = {}
    super.dismiss()
  }
}
