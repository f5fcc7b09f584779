/*
 * Plays the third tutorial page's animation each time onScreenShown is called. The first call
 * plays an intro starting at 3% of its length, and a listener on its end switches to an endless
 * loop over a short segment. A flag kept for the fragment's life makes every later call start the
 * loop directly. onStop detaches the listener, so stopping the page ends the hand-off to the loop.
 */
package app.ui.pager

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ForwardingFragment as BaseHostFragment
import app.base.BaseView
import com.cylemex.autopass.databinding.FragmentLoginTutorial03Binding

class Tutorial03Fragment : BaseHostFragment(), BaseView {
    // The binding's static inflate method is looked up by name.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentLoginTutorial03Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentLoginTutorial03Binding
    }
    private var animationPlayed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        binding.animation.removeAnimatorListener(animationListener)
    }

    fun onScreenShown() {
        if (animationPlayed) {
            startLoopAnimation()
        } else {
            // Attached before playback, so the intro's end event is delivered to the listener.
            binding.animation.addAnimatorListener(animationListener)
            binding.animation.apply {
                // Playback starts at 3% progress instead of 0.
                setMinProgress(0.03f)
                playAnimation()
            }
        }

        animationPlayed = true
    }

    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            startLoopAnimation()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    private fun startLoopAnimation() {
        binding.animation.apply {
            // Cancels the running intro, so the new repeat mode and range take effect on a fresh
            // run.
            cancelAnimation()

            // -1 repeats forever.
            repeatCount = -1
            repeatMode = ValueAnimator.RESTART

            setMinAndMaxFrame("1", "2", true)

            playAnimation()
        }
    }

    companion object {
        fun newInstance() = Tutorial03Fragment()
    }
}
