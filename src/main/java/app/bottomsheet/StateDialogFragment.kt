/*
 * Shows the "message" argument as the dialog text, or empty text when it is missing, and gives the
 * dialog the secondary text colour and an error icon.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.permission.fragmentViewBinding
import com.cylemex.autopass.databinding.DialogStateBinding
import com.cylemex.autopass.R

class StateDialogFragment : StateDialog() {
  private val binding by fragmentViewBinding(DialogStateBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val message = arguments?.getString("message") ?: ""

    binding.text.text = message

    // Colour and icon are applied only when context is non-null. Otherwise the layout's own values
    // stay.
    context?.let {
      binding.text.setTextColor(ContextCompat.getColor(it, R.color.secondary_text))
      binding.image.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_error))
    }
  }
}
