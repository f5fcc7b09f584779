package app.bottomsheet

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.Window

/**
 * Fades out on dismiss() and in on onStart(). dismiss() never reaches super.dismiss(); it ends at super.dismissAllowingStateLoss(), from the
 * fade-out listener when resumed.
 */
open class AnimatedDialogFragment : BaseDialogFragment() {
  // Fades the dialog out and only then hands over to the superclass's dismissAllowingStateLoss()
  private fun fadeOutDialog() {
    val decorView = dialog?.window?.decorView
    val dialogAnimationFadeOut = ObjectAnimator.ofPropertyValuesHolder(decorView,
      PropertyValuesHolder.ofFloat("alpha", 1f, 0f))
    dialogAnimationFadeOut.addListener(AnimatorCallback {
      super.dismissAllowingStateLoss()
    })
    dialogAnimationFadeOut.duration = 250
    dialogAnimationFadeOut.start()
  }

  override fun onStart() {
    super.onStart()
    val decorView = dialog?.window?.decorView
    if (decorView != null) {
      // Starts from 0.5 alpha rather than 0, so the dialog is never fully invisible while
      // appearing. Same 250 ms as the fade-out.
      val dialogAnimationFadeIn = ObjectAnimator.ofPropertyValuesHolder(decorView, PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f))
      dialogAnimationFadeIn.duration = 250
      dialogAnimationFadeIn.start()
    }
  }

  override fun dismiss() {
    // Dismisses without animating when isResumed is false or dialog is null, and super.dismiss() is not called
    // in that case. A dialog that was never shown (not added) has nothing to dismiss.
    if (!isResumed || dialog == null) {
      if (isAdded) super.dismissAllowingStateLoss()
      return
    }
    // If activity is null, nothing is posted and the fade never runs.
    activity?.runOnUiThread {
      fadeOutDialog()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    return dialog
  }
}
