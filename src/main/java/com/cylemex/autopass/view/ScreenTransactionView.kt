package com.cylemex.autopass.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A cover laid over the whole screen that fades in to hand over to the next screen; the end
 * listener runs once the cover is fully shown.
 */
class ScreenTransactionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private var onTransactionEnd: (() -> Unit)? = null

    private val coverAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 400
        addUpdateListener { alpha = it.animatedValue as Float }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onTransactionEnd?.invoke()
            }
        })
    }

    init {
        setBackgroundColor(Color.WHITE)
        alpha = 0f
    }

    fun start() {
        coverAnimator.start()
    }

    /** Drops the earlier listener and plays the transaction again from an uncovered screen. */
    fun reset() {
        onTransactionEnd = null
        coverAnimator.cancel()
        alpha = 0f
        coverAnimator.start()
    }

    fun setOnTransactionEnd(listener: () -> Unit) {
        onTransactionEnd = listener
    }
}
