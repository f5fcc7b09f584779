package app.bottomsheet

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.Window

/**
 * Fades out on r7() and in on r6(). r7() never reaches super.r7(); it ends at super.s7() from the
 * fade-out listener.
 */
open class AnimatedDialogFragment : BaseDialogFragment() {
  // Fades the dialog out and only then hands over to the superclass's s7()
  private fun fadeOutDialog() {
    val decorView = u7()?.window?.decorView
    val dialogAnimationFadeOut = ObjectAnimator.ofPropertyValuesHolder(decorView,
      PropertyValuesHolder.ofFloat("alpha", 1f, 0f))
    dialogAnimationFadeOut.addListener(AnimatorCallback {
      super.s7()
    })
    dialogAnimationFadeOut.duration = 250
    dialogAnimationFadeOut.start()
  }

  override fun r6() {
    super.r6()
    val decorView = u7()?.window?.decorView
    if (decorView != null) {
      // Starts from 0.5 alpha rather than 0, so the dialog is never fully invisible while
      // appearing. Same 250 ms as the fade-out.
      val dialogAnimationFadeIn = ObjectAnimator.ofPropertyValuesHolder(decorView, PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f))
      dialogAnimationFadeIn.duration = 250
      dialogAnimationFadeIn.start()
    }
  }

  override fun r7() {
    // Returns without animating when M5() is false or u7() is null, and super.r7() is not called
    // in that case.
    if (!M5() || u7() == null) return
    // If i3() is null, nothing is posted and the fade never runs.
    i3()?.runOnUiThread {
      fadeOutDialog()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    return dialog
  }
}
