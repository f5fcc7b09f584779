/*
 * Draws three rings centred in the view, spaced a third of a cycle apart. An endless 2-second
 * animator runs while the view is attached: onAttachedToWindow starts it, onDetachedFromWindow
 * cancels it. Each update stores the progress and redraws.
 */
package com.cylemex.autopass.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Circles that grow from the centre and fade out, one after another, while the view is attached
 * (the refuelling screen shows it while the pump runs).
 */
class CircleWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3FA9F5") }
    private var progress = 0f
    /**
     * progress runs from 0 to 1 every 2000 ms and repeats, and each update triggers onDraw.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { progress = it.animatedValue as Float; invalidate() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val maxRadius = minOf(width, height) / 2f
        for (i in 0 until 3) {
            // Each ring grows as it fades. At progress 0.5 the fractions are 0.5, 0.833 and 0.167.
            // That gives radii of 50%, 83% and 17% of maxRadius and alphas of 127, 42 and 212.
            val fraction = (progress + i / 3f) % 1f
            paint.alpha = ((1f - fraction) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * fraction, paint)
        }
    }
}
