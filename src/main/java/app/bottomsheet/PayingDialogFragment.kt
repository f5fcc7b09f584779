/*
 * A fading dialog showing a message plus a line of trailing dots that animate. newInstance stores
 * the message in the arguments, onCreate reads it back, and onViewCreated writes it to the primary
 * text and starts a 300 ms ticker on the main thread that rewrites the secondary text, bound to
 * the fragment through bindView.
 */
package app.bottomsheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.fragmentViewBinding
import com.cylemex.autopass.databinding.DialogPayingBinding
import com.cylemex.autopass.R
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import app.util.attach as bindView
import io.reactivex.android.schedulers.AndroidSchedulers
class PayingDialogFragment : AnimatedDialogFragment() {
  companion object {
    /**
     * Fragment arguments are kept when the fragment is recreated, so the message comes back after
     * a configuration change.
     */
    fun newInstance(message: String): PayingDialogFragment {
      val fragment = PayingDialogFragment()
      val bundle = Bundle()
      bundle.putString("message", message)
      fragment.setArguments(bundle)
      return fragment
    }
  }

  lateinit var message: String
  private val binding by fragmentViewBinding(DialogPayingBinding::bind)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // An absent bundle or key yields "", so the lateinit is always assigned once onCreate runs.
    message = arguments?.getString("message") ?: ""
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.two_text_frame, null)
  }

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Six frames climb to three dots and back down, so counter % 6 loops without a jump: tick 3
    // gives "...", tick 7 gives 7 % 6 = 1, one dot.
    val dots = arrayOf("", ".", "..", "...", "..", ".")
    binding.primaryText.text = message
    // Cycles the trailing dots every 300 ms
    Flowable.interval(300, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { counter ->
        binding.secondaryText.text = getString(R.string.paying, dots[(counter % 6).toInt()])
      }
      .bindView(this)
  }
}
