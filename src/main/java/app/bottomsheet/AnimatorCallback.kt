/*
 * Turns a plain callback into an Animator listener that runs it when the animation ends or is
 * cancelled; start and repeat events do nothing.
 */
package app.bottomsheet

import android.animation.Animator

class AnimatorCallback(private val callback: () -> Unit) : Animator.AnimatorListener {

  override fun onAnimationRepeat(animation: Animator) {

  }

  override fun onAnimationEnd(animation: Animator) {
    callback()
  }

  override fun onAnimationCancel(animation: Animator) {
    callback()
  }

  override fun onAnimationStart(animation: Animator) {

  }
}
