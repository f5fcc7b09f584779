/*
 * Base animator listener with no-op repeat, cancel and start callbacks, leaving subclasses only
 * onAnimationEnd to implement.
 */
package app.util.view

import android.animation.Animator

abstract class EmptyAnimatorListener : Animator.AnimatorListener {
  override fun onAnimationRepeat(animation: Animator) = Unit
  override fun onAnimationCancel(animation: Animator) = Unit
  override fun onAnimationStart(animation: Animator) = Unit
}
