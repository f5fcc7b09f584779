/*
 * A dismiss that arrives while the fragment is not resumed is not carried out at once: it sets
 * pendingDismiss, and the dialog then closes in onResume or, after recreation, in
 * onActivityCreated, where the flag is read back from the saved bundle. The timed dismiss from
 * show and the click dismiss from onViewCreated both go through this same override.
 */
package app.bottomsheet

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding2.view.RxView.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.util.attach as addTo

/*
* dismisses itself 2.5 sec after show (when auto dismiss is enabled) or on click
* */
open class AutoDismissDialog() : AnimatedDialogFragment() {

  private var timer: CountDownTimer? = null
  private var pendingDismiss = false
  private var autoDismissEnabled: Boolean = true

  /**
   * The flag is read only here, so setAutoDismissEnabled must be called before show to have any
   * effect.
   */
  fun show(supportFragmentManager: FragmentManager) {
    showWithClassTag(supportFragmentManager)
    if (autoDismissEnabled) {
      Observable.just("")
          .delay(2500L, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ dismiss() }, {

          }).addTo(this)
    }
  }

  fun setAutoDismissEnabled(enabled: Boolean) {
    autoDismissEnabled = enabled
  }

  override fun onResume() {
    super.onResume()
    if (pendingDismiss) {
      dismiss()
    }
  }

  /**
   * Sets pendingDismiss every time state is saved, so a dialog whose state has been saved closes
   * on its next resume or when it is recreated.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    pendingDismiss = true
    outState.putBoolean("pendingDismiss", pendingDismiss)
    super.onSaveInstanceState(outState)
  }

  override fun dismiss() {
    timer?.cancel()
    if (!isResumed) {
      // dismissed later, once the dialog is resumed again
      pendingDismiss = true
      return
    } else {
      super.dismiss()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // throttleFirst passes the first tap and drops further taps for 3000 ms, so a burst of taps
    // calls dismiss once.
    clicks(view)
        .throttleFirst(3000, TimeUnit.MILLISECONDS)
        .subscribe { dismiss() }
        .addTo(this)
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    if (savedInstanceState?.getBoolean("pendingDismiss", false) == true) pendingDismiss = true
    if (savedInstanceState != null && pendingDismiss) {
      dismiss()
    }
  }
}
