/*
 * Shows an AI search result as a bottom sheet view driven by AnchorBottomSheetBehavior.
 * setupBehavior() has to run before anchor() or hide(), because both use the lateinit behavior,
 * and it leaves the sheet hidden. setContent() fills the texts and routes throttled icon clicks to
 * the feedback callbacks, and every Rx subscription joins one CompositeDisposable that is cleared
 * on detach.
 */
package com.cylemex.autopass.page.maps.special

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.LayoutAiSearchResultBottomSheetBinding
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import app.permission.dpToPx
import app.permission.viewViewBinding
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class AISearchResultBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewViewBinding(LayoutAiSearchResultBottomSheetBinding::bind)

    private lateinit var behavior: AnchorBottomSheetBehavior<View>

    private val disposables = CompositeDisposable()

    companion object {
        private const val ELEVATION_DP = 8
    }

    /**
     * Cleared only once the delayed playback actually runs, so each anchor() call made before then
     * schedules its own playback.
     */
    private var animateOnShow = true

    var onPositiveFeedbackClick: () -> Unit = {}

    var onNegativeFeedbackClick: () -> Unit = {}

    init {
        inflate(context, R.layout.layout_ai_search_result_bottom_sheet, this)
        setBackgroundResource(R.drawable.bg_bottom_sheet)
        elevation = dpToPx(ELEVATION_DP).toFloat()
        setOnClickListener {
            anchor()
        }
    }

    fun anchor() {
        behavior.state = 6
        behavior.setHideable(false)

        // Plays the animation once, 300 ms after the sheet is first anchored.
        if (animateOnShow) {
            Single.just(Unit)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        binding.animation.playAnimation()
                        animateOnShow = false
                    },
                    {},
                ).let { it.addTo(disposables) }
        }
    }

    fun hide() {
        // Hideable is switched on before the state is set, the reverse of anchor(), which sets the
        // state first and turns hideable off afterwards.
        behavior.setHideable(true)
        behavior.state = 5
    }

    fun setupBehavior() {
        behavior = AnchorBottomSheetBehavior.from(this)
        // The offset is the whole display height from Resources.getSystem(), not this window's,
        // minus dpToPx(160); for example, a 2000 px tall display where dpToPx(160) returns 480
        // gives an offset of 1520.
        behavior.setAnchorOffset(Resources.getSystem().displayMetrics.heightPixels - dpToPx(160))
        hide()
    }

    fun setContent(prompt: String, conditional: String) {
        binding.titleText.text = prompt
        binding.footerText.text = conditional

        // throttleFirst passes the first click and drops any further clicks for the next second,
        // so a quick double tap sends a single feedback event.
        RxView.clicks(binding.iconEnd)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                onPositiveFeedbackClick()
            }.let { it.addTo(disposables) }

        RxView.clicks(binding.iconStart)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                onNegativeFeedbackClick()
            }.let { it.addTo(disposables) }
    }

    fun showError() {
        with(binding) {
            thirdText.isVisible = true
            firstText.isGone = true
            secondText.isGone = true
            iconEnd.isGone = true
            iconStart.isGone = true
            fourthText.isGone = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the pending animation timer and click streams but keeps the container
        // usable, so subscriptions added after a reattach still work.
        disposables.clear()
    }
}
