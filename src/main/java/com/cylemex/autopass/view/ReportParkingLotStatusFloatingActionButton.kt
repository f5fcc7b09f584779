/*
 * Slides a floating button in and out from the bottom of its parent as the display status changes.
 * onDisplayStatusChanged pushes each status into a subject that is subscribed only while the view
 * is attached, and each new state drives slideToState. A pre-draw callback computes both positions
 * before the first draw. A translation equal to the parent height puts the button below the
 * visible area, and the other position lifts it by its own height plus 36 dp from there. Only one
 * slide runs at a time, and a state that arrives mid-animation is applied when the slide ends.
 */
package com.cylemex.autopass.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import com.cylemex.autopass.R
import app.permission.dpToPx
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import logging.Logger as Logger2
import poi.sheet.StatusListener
import poi.sheet.StatusListener.DisplayStatus as DisplayState
import app.util.view.EmptyAnimatorListener

class ReportParkingLotStatusFloatingActionButton : FrameLayout, StatusListener {
    private val stateSubject = PublishSubject.create<DisplayState>()
    /**
     * Starts at HIDE, so a first HIDE status causes no slide.
     */
    private var displayState = DisplayState.HIDE
    val compositeDisposable = CompositeDisposable()
    private var runningAnimator: Animator? = null
    private var showTranslationY = 0f
    private var hideTranslationY = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.view_report_parking_lot_fab, this)
        OneShotPreDrawListener.add(this, LayoutPositionRunnable(this, this))
        clipChildren = false
        translationZ = 100f
    }

    override fun onDisplayStatusChanged(displayState: DisplayState) {
        stateSubject.onNext(displayState)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription is cleared on detach, and since a PublishSubject does not replay,
        // statuses sent while detached are lost.
        compositeDisposable.add(stateSubject.distinctUntilChanged().subscribe {
            if (displayState != it) {
                displayState = it
                slideToState(it)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.clear()
    }

    private fun slideToState(state: DisplayState) {
        Logger2.log("slideToTargetState state=$state")
        // A call made during a slide is dropped, but displayState has already been updated, so
        // onAnimationEnd catches up.
        if (runningAnimator?.isRunning == true) return
        // SHOW moves from showTranslationY (parent height, off-screen) to hideTranslationY
        // (on-screen), and HIDE does the reverse. With a 1000 px parent, a 100 px button and 36 dp
        // equal to 72 px, the slide runs between 1000 and 828.
        val fromYValue: Float = when (state) {
            DisplayState.SHOW -> showTranslationY
            DisplayState.HIDE -> hideTranslationY
        }
        val toYValue: Float = when (state) {
            DisplayState.SHOW -> hideTranslationY
            DisplayState.HIDE -> showTranslationY
        }
        val slideAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, fromYValue, toYValue)
        slideAnimator.setDuration(250)
        slideAnimator.addListener(object : EmptyAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                runningAnimator = animation
            }

            override fun onAnimationEnd(animation: Animator) {
                // The state may have changed while animating; follow up with the latest one.
                if (displayState != state) {
                    slideToState(displayState)
                }
            }
        })
        slideAnimator.start()
        // Also set here so the running check applies immediately, not only once onAnimationStart
        // fires.
        runningAnimator = slideAnimator
    }

    // Computes both translation positions once the parent has been measured and starts off-screen.
    private class LayoutPositionRunnable(private val view: View, private val button: ReportParkingLotStatusFloatingActionButton) : Runnable {
        /**
         * Runs once before the first draw, when the parent and button heights are known; the
         * parent must be a ViewGroup.
         */
        override fun run() {
            val bottomMargin = 36.dpToPx()
            val parentHeight = (button.parent as ViewGroup).height.toFloat()
            button.hideTranslationY = parentHeight - button.height - bottomMargin
            button.showTranslationY = parentHeight
            button.translationY = button.showTranslationY
        }
    }
}
