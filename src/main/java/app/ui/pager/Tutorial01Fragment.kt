/*
 * Shows the first tutorial page: on the first view creation it fades and slides the subtitle and
 * title into place and plays an intro animation, and a listener on that animation's end switches
 * it to an endless loop. A field that outlives the view records that the intro ran. When the view
 * is created again, the texts are set straight to their final state and the loop starts at once.
 * onStop detaches the listener, so a stopped page does not start the loop.
 */
package app.ui.pager

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.base.ForwardingFragment as BaseHostFragment
import app.base.BaseView
import com.cylemex.autopass.databinding.FragmentLoginTutorial01Binding

class Tutorial01Fragment : BaseHostFragment(), BaseView {
    // The binding's static inflate method is looked up by name.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentLoginTutorial01Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentLoginTutorial01Binding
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
        binding.animationView.removeAnimatorListener(animationListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (animationPlayed) {
            // The entry animations are skipped on this path, so the end values they would reach
            // are set directly.
            binding.subtitleText.alpha = 1f
            binding.subtitleText.translationY = 0f
            binding.titleText.alpha = 1f
            binding.titleText.translationY = 0f
            startLoopAnimation()
        } else {
            // The subtitle runs 600 ms from the start; the title waits 400 ms, so it finishes at
            // 1000 ms, trailing the subtitle.
            binding.subtitleText.animate().apply {
                translationY(0f)
                interpolator = DecelerateInterpolator()
                alpha(1f)
                duration = 600L
                start()
            }

            binding.titleText.animate().apply {
                translationY(0f)
                alpha(1f)
                interpolator = DecelerateInterpolator()
                startDelay = 400L
                duration = 600L
                start()
            }

            binding.animationView.playAnimation()
            binding.animationView.addAnimatorListener(animationListener)
        }

        animationPlayed = true
    }

    fun onScreenShown() {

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
        binding.animationView.apply {
            // Stops the current playback first, so the repeat settings and the range below apply
            // to a fresh run.
            cancelAnimation()

            // A repeat count of -1 is ValueAnimator.INFINITE, so the loop keeps repeating.
            repeatCount = -1
            repeatMode = ValueAnimator.RESTART

            setMinAndMaxFrame("1", "2", true)

            playAnimation()
        }
    }

    companion object {
        fun newInstance() = Tutorial01Fragment()
    }
}
