/*
 * Plays the second tutorial page's animation each time onScreenShown is called. The first call
 * runs the intro from 3% of its length, and a listener on its end then switches to an endless loop
 * over a short segment. Later calls skip the intro and start the loop directly, guided by a flag
 * kept for the fragment's life. onStop removes the listener, so a stopped page does not start the
 * loop.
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
import com.cylemex.autopass.databinding.FragmentLoginTutorial02Binding

class Tutorial02Fragment : BaseHostFragment(), BaseView {
    // The binding's static inflate method is looked up by name.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentLoginTutorial02Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentLoginTutorial02Binding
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
            // Attached before playback starts, so the end of the intro reaches the listener.
            binding.animation.addAnimatorListener(animationListener)
            binding.animation.apply {
                // Skips the first 3% of the intro; with 0.03 as the lower bound, playback begins
                // there instead of at 0.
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
            // Stops the intro before the loop settings are applied.
            cancelAnimation()

            // -1 means the loop repeats without end.
            repeatCount = -1
            repeatMode = ValueAnimator.RESTART

            setMinAndMaxFrame("1", "2", true)

            playAnimation()
        }
    }

    companion object {
        fun newInstance() = Tutorial02Fragment()
    }
}
