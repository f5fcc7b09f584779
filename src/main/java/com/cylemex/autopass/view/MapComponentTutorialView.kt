/*
 * Builds a tutorial row from XML attributes. It inflates its layout into itself, fills in the
 * subtitle and label texts, and shows either a looping Lottie animation or a static icon. Clicks
 * on the label go to actionClickListener. The animation starts only when playAnimation is called,
 * and detaching from the window drops the listener.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieDrawable
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewMapComponentTutorialBinding
import app.permission.withStyledAttributes as obtainAttrs
import app.permission.viewViewBinding

class MapComponentTutorialView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMapComponentTutorialBinding by viewViewBinding(ViewMapComponentTutorialBinding::bind)

    /**
     * The listener is read at click time, so it may be set or replaced any time after inflation;
     * onDetachedFromWindow resets it to null, so a view attached again needs it assigned again.
     */
    var actionClickListener: (() -> Unit)? = null

    companion object {}

    init {
        inflate(context, R.layout.animated_item, this)

        obtainAttrs(attrs, R.styleable.MapComponentTutorialView, defStyleAttr) {
            // BEGIN attribute obtain zone
            val iconDrawableId = getResourceId(1, 0)
            val animRes = getResourceId(2, 0)
            val subtitle = getString(3)
            val label = getString(0)

            binding.subtitle.text = subtitle
            binding.label.text = label
            binding.label.setOnClickListener { actionClickListener?.invoke() }
            // A non-zero animation resource wins over the icon. With 0, only imgIcon is made
            // visible and the Lottie view keeps its laid-out visibility.
            if (animRes != 0) {
                binding.lottieView.visibility = View.VISIBLE
                binding.lottieView.setAnimation(animRes)
                binding.lottieView.repeatCount = LottieDrawable.INFINITE
            } else {
                binding.imgIcon.visibility = View.VISIBLE
                binding.imgIcon.setImageResource(iconDrawableId)
            }
            // END attribute obtain zone
        }
    }

    fun playAnimation() {
        binding.lottieView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        actionClickListener = null
    }


}
