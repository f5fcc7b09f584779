/*
 * Runs a two-stage tutorial overlay: show fades in a mask, then fades in the tutorial content
 * shifted to a given screen point, and only then marks it active and plays the tutorial animation.
 * While active, a tap on the mask or on the tutorial action dismisses it by fading both out, and
 * the action fires onActionClicked first. Each animator is kept so a new show or a detach can
 * cancel pending fades.
 */
package com.cylemex.autopass.page.maps.tutorial

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.LayoutMapComponentPoiBottomSheetTutorialBinding
import app.permission.getLocationOnScreenPoint
import app.permission.viewViewBinding

class MapComponentPoiBottomSheetTutorialLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewViewBinding(LayoutMapComponentPoiBottomSheetTutorialBinding::bind)

    init {
        inflate(context, R.layout.map_tutorial, this)
        binding.maskView.setOnClickListener {
            // Taps during the fade-in are ignored, since active stays false until both fades
            // finish.
            if (active) dismiss()
        }
        binding.tutorialView.actionClickListener = {
            if (active) {
                onActionClicked?.invoke()
                dismiss()
            }
        }

    }

    private var showAnimator: ViewPropertyAnimator? = null
    private var secondaryAnimator: ViewPropertyAnimator? = null
    private var hideMaskAnimator: ViewPropertyAnimator? = null
    private var hideLayoutAnimator: ViewPropertyAnimator? = null


    /**
     * Guards both tap handlers so a dismissal runs only once per show.
     */
    private var active = false
    var onActionClicked: (() -> Unit)? = null
    var onTutorialDismissed: (() -> Unit)? = null

    /**
     * Cancelling skips each fade's end action, so a stale fade cannot hide a view or advance the
     * show sequence.
     */
    private fun cancelAnimations() {
        showAnimator?.cancel()
        secondaryAnimator?.cancel()
        hideMaskAnimator?.cancel()
        hideLayoutAnimator?.cancel()
    }

    private fun dismiss() {
        // Cleared first so a second tap during the fade-out does nothing.
        active = false
        onTutorialDismissed?.invoke()
        hideMaskAnimator = binding.maskView.animate()
            .setDuration(500)
            .alpha(0.toFloat())
            .withEndAction {
                // Set to GONE only after alpha reaches zero, so the mask stops catching taps once
                // it is invisible.
                binding.maskView.visibility = View.GONE
            }
        hideMaskAnimator?.start()

        hideLayoutAnimator = binding.tutorialLayout.animate()
            .setDuration(500)
            .alpha(0.toFloat())
            .withEndAction {
                binding.tutorialLayout.visibility = View.GONE
            }
        hideLayoutAnimator?.start()
    }

    private fun showMask(onComplete: () -> Unit) {
        // Cancels any running dismissal, whose end actions would otherwise set views GONE
        // mid-show.
        cancelAnimations()
        active = false
        binding.maskView.alpha = 0.toFloat()
        binding.maskView.visibility = View.VISIBLE
        showAnimator = binding.maskView.animate()
            .setDuration(500)
            .alpha(1.toFloat())
            .withEndAction {
                onComplete()
            }
        showAnimator?.start()
    }

    private fun showAt(point: Point, onComplete: () -> Unit) {
        // Both points are screen coordinates, so their difference is the offset within this
        // layout; for example, a point y of 1200 and a layout y of 200 give a translationY of
        // 1000.
        val layoutPosition = getLocationOnScreenPoint()
        binding.tutorialLayout.visibility = View.VISIBLE
        // Place the tutorial content at the bottom sheet's vertical position.
        binding.tutorialLayout.translationY = (point.y - layoutPosition.y).toFloat()
        binding.tutorialLayout.alpha = 0.toFloat()
        showAnimator = binding.tutorialLayout.animate()
            .setDuration(500)
            .alpha(1.toFloat())
            .withEndAction {
                onComplete()
            }
        showAnimator?.start()
    }

    fun show( bottomSheetLocation: Point) {
        showMask {
            showAt(bottomSheetLocation) {
                active = true
                binding.tutorialView.playAnimation()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending fades so no end action runs after the view leaves the window.
        cancelAnimations()
    }

    companion object
}
