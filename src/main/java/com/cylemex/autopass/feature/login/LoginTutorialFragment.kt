/*
 * Shows the login tutorial as a swipeable pager with a page indicator and an action button, and
 * leaves either by skipping or by moving on. The view binding and pager adapter are created once
 * per fragment instance, so when the view is rebuilt the same views come back. The animated flag
 * records that the first setup already ran, and it decides whether the intro animations play and
 * whether the page listener is added. Page changes flow to the adapter, the view model and
 * currentPage. Both exit paths stamp progress with the current time and log a tracker event before
 * leaving.
 */
package com.cylemex.autopass.feature.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.base.ForwardingFragment as BaseHostFragment
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityLoginTutorialBinding
import java.util.Date
import app.login.LoginNavigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.ui.pager.DetailPagerAdapter
import app.ui.pager.PageTransformer
import app.ui.pager.TutorialAnimator as RegisterViewModel

class LoginTutorialFragment : BaseHostFragment(), LoginNavigator {
    // The binding's static inflate method is looked up by name
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginTutorialBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityLoginTutorialBinding
    }
    /**
     * Set at the end of the first onViewCreated and stays true across view rebuilds while this
     * instance lives.
     */
    private var animated = false
    /**
     * Last selected page, used to put the indicator back in place when the view is rebuilt.
     */
    private var currentPage = 0
    private lateinit var adapter: DetailPagerAdapter
    private val viewModel: RegisterViewModel by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Backed by the child fragment manager, so the page fragments belong to this fragment
        // rather than to the activity.
        adapter = DetailPagerAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fixToolbarInsets(binding.layoutToolbar.root)
        binding.layoutToolbar.imageBack.isVisible = false
        binding.layoutToolbar.textSkip.isVisible = true
        binding.layoutToolbar.textSkip.text = "略過"
        binding.layoutToolbar.toolbarBackgroundView.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.tutorial_header)
        binding.viewPager.apply {
            adapter = this@LoginTutorialFragment.adapter
            // Keeps up to three pages on either side of the current one alive.
            offscreenPageLimit = 3
            setPageTransformer(true, PageTransformer())
        }
        binding.indicator.attachViewPager(binding.viewPager)
        // The pager from the lazy binding survives view rebuilds with this listener still
        // attached, so adding it again would run each callback twice.
        if (!animated) binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                adapter.selectPage(position)
                viewModel.setState(position)
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // On a rebuild the intro is skipped: the indicator and button jump to their end values and
        // the indicator moves to the saved page.
        if (animated) {
            binding.indicator.alpha = 1f
            binding.actionButton.translationY = 0f
            binding.indicator.currentPosition = currentPage
            binding.indicator.postInvalidate()
        } else {
            // On the first pass the button slides into place from 800 to 1400 ms, and the
            // indicator then fades in from 1400 to 1900 ms.
            binding.indicator.animate()
                .setStartDelay(1400)
                .setDuration(500)
                .alpha(1f)
                .start()
            binding.actionButton.animate()
                .setStartDelay(800)
                .setDuration(600)
                .translationY(0f)
                .start()
        }
        binding.layoutToolbar.textSkip.setOnClickListener {
            onSkipClicked()
        }
        binding.actionButton.setOnClickListener {
            onNextClicked()
        }
        // Returning false leaves the touch to the pager so swiping still works, and lifting a
        // finger calls reset.
        binding.viewPager.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                viewModel.reset()
            }
            false
        }
        animated = true
    }

    private fun onSkipClicked() {
        // Progress is stamped with the current epoch milliseconds before the skip is tracked.
        viewModel.updateProgress(Date().time)
        eventTracker().tutorialEvents().trackTutorialSkip()
        closeScreen()
    }

    private fun onNextClicked() {
        viewModel.updateProgress(Date().time)
        eventTracker().tutorialEvents().trackTutorialStartTap()
        navigateToNext()
    }

    fun navigateToNext() {
        findNavController().navigate(LoginTutorialFragmentDirections.actionNext())
    }

    fun closeScreen() {
        // Opens the map first, then finishes the hosting activity so the tutorial screen closes
        // with it.
        openMap()
        requireActivity().finish()
    }
}
