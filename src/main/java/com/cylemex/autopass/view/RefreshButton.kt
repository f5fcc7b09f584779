/*
 * Shows either a refresh icon or a loading indicator of three dots whose colors cycle while the
 * view is attached. The animator is built as a field, started once the layout is inflated,
 * cancelled on detach and restarted on attach; showLoading and showRefresh only swap the
 * visibility of the two parts, so the dots keep animating even while hidden.
 */
package com.cylemex.autopass.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.cylemex.autopass.R

class RefreshButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    private val dotColors = arrayListOf(
            Color.parseColor("#cfd1d7"),
            Color.parseColor("#a2a5ae"),
            Color.parseColor("#767982"))

    /**
     * Runs from 0 to 2 and back to 0 over 900 ms, repeating forever; each step shifts the three
     * colors one dot along, e.g. value 1 gives the dots colors 1, 2 and 0.
     */
    private val dotAnimator = ValueAnimator.ofInt(0, 2, 0).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        duration = 900
        interpolator = LinearInterpolator()
        addUpdateListener {
            val value = it.animatedValue as Int;
            tintBackground(findViewById(R.id.dot1), dotColors[value % 3])
            tintBackground(findViewById(R.id.dot2), dotColors[(value + 1) % 3])
            tintBackground(findViewById(R.id.dot3), dotColors[(value + 2) % 3])
        }
    }

    init {
        // Inflation must come before the animator starts, because its update listener looks up the
        // dot views by id.
        inflate(context, R.layout.view_refresh_button, this)
        dotAnimator.start()
        showRefresh()
    }

    private fun tintBackground(background: View, tintColor: Int) {
        (background.background as GradientDrawable).setColor(tintColor)
    }

    fun showLoading() {
        findViewById<AppCompatImageView>(R.id.imageRefresh).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.viewLoading).visibility = View.VISIBLE
    }

    fun showRefresh() {
        findViewById<AppCompatImageView>(R.id.imageRefresh).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.viewLoading).visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!dotAnimator.isStarted) {
            dotAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        dotAnimator.cancel()
        super.onDetachedFromWindow()
    }

}
