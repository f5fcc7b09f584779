/*
 * Shows the fourth tutorial page. Its title reports how many distinct cities appear across three
 * city lists from the bootstrap data. Its animation plays an intro from 3% of its length, and a
 * listener on the intro's end then switches it to an endless loop. When the page is shown again,
 * the loop starts directly, since a flag remembers that the intro ran. onStop removes the
 * listener, so a stopped page does not start the loop.
 */
package app.ui.pager

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api2.BootstrapService
import app.base.ForwardingFragment as BaseHostFragment
import app.base.BaseView
import com.cylemex.autopass.databinding.FragmentLoginTutorial04Binding
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LorriNiaBillsCity
import org.koin.android.ext.android.inject

class Tutorial04Fragment : BaseHostFragment(), BaseView {
    // The binding's static inflate method is looked up by name.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentLoginTutorial04Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentLoginTutorial04Binding
    }
    private var animationPlayed = false

    /**
     * Resolved through Koin on first access.
     */
    private val viewModel by inject<BootstrapService>()

    fun onScreenShown() {
        if (animationPlayed) {
            startLoopAnimation()
        } else {
            // Attached before playback, so the intro's end event reaches the listener.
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
            // Stops the intro before the loop settings are applied.
            cancelAnimation()

            // -1 repeats without end.
            repeatCount = -1
            repeatMode = ValueAnimator.RESTART

            setMinAndMaxFrame("1", "2", true)

            playAnimation()
        }
    }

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bootstrap = viewModel.getBootstrap()

        val allCities = mutableListOf<LorriNiaBillsCity>()
        allCities.addAll(bootstrap.autoPayLorriNiaBillsCities)
        allCities.addAll(bootstrap.scanLorriNiaBillsCities)
        allCities.addAll(bootstrap.searchLorriNiaBillsCities)

        // The lists are joined in autopay, scan, search order, and distinctBy keeps the first city
        // for each id. For example, autopay [A, B], scan [B, C] and search [] give 3 cities, so
        // the title is formatted with "3".
        val cities = allCities
            .distinctBy { it.id }

        binding.titleText.text = getString(
            R.string.onboarding_items,
            cities.size.toString(),
        )
    }

    companion object {
        fun newInstance() = Tutorial04Fragment()
    }
}
