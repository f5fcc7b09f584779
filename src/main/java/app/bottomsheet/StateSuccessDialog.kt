/*
 * The success variant: after the base setup it shows the message from the arguments, or empty text
 * if there is none, in the primaryLight colour with the success icon. If the context is null, the
 * colour and icon are left unchanged.
 */
package app.bottomsheet

import com.cylemex.autopass.R

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.permission.fragmentViewBinding
import com.cylemex.autopass.databinding.DialogStateBinding

class StateSuccessDialog : StateDialog() {

  /**
   * Binds through DialogStateBinding; the view it binds is the layout inflated by
   * StateDialog.onCreateView.
   */
  private val binding by fragmentViewBinding(DialogStateBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.text.text = arguments?.getString("message") ?: ""

    context?.let {
      binding.text.setTextColor(ContextCompat.getColor(it, R.color.primaryLight))
      binding.image.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_success))
    }
  }
}
