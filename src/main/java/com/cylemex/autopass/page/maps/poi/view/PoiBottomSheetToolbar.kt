/*
 * A FrameLayout toolbar for a POI bottom sheet that implements SheetHeaderView, fading its
 * floating buttons and toolbar layer as the sheet moves. Back and share each have two click
 * targets, a FAB and an icon, and both call the same nullable lambdas, so clicks before the host
 * sets them do nothing. The status bar spacer is sized from paddingTopCallback once, just before
 * the first draw.
 */
package com.cylemex.autopass.page.maps.poi.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams

import com.cylemex.autopass.R

import com.cylemex.autopass.databinding.ViewToolbarPoiBottomSheetBinding
import app.parking.sheet.SheetHeaderView
import app.permission.dpToPx
import app.permission.viewViewBinding

class PoiBottomSheetToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
): FrameLayout(context, attrs, defStyle), SheetHeaderView {
    val binding: ViewToolbarPoiBottomSheetBinding by viewViewBinding(ViewToolbarPoiBottomSheetBinding::bind)
    var onBackClicked: (() -> Unit)? = null
    var onShareClicked: (() -> Unit)? = null

    interface PaddingTopCallback {
        val paddingTop: Int
    }

    /**
     * Read only in the one-shot pre-draw hook, so it must be set before the first draw to affect
     * the spacer.
     */
    var paddingTopCallback: PaddingTopCallback? = null

    init {
        inflate(context, R.layout.fab_action, this)
        // Setting z after elevation leaves translationZ at 2dp, so the toolbar ends up raised 10dp
        // in total.
        elevation = 8.dpToPx().toFloat()
        z = 10.dpToPx().toFloat()
        // Sizes the status bar spacer to the top padding supplied by the callback.
        doOnPreDraw {
            paddingTopCallback?.run {
                binding.spaceToolbarMarginStatusBar.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = paddingTop
                }
            }
        }
        binding.primaryFab.setOnClickListener { onBackClicked?.invoke() }
        binding.secondaryFab.setOnClickListener { onShareClicked?.invoke() }
        binding.backIcon.setOnClickListener { onBackClicked?.invoke() }
        binding.iconView.setOnClickListener { onShareClicked?.invoke() }
    }

    override fun setSheetHeight(ratio: Float) {
        // At ratio 0 the whole toolbar becomes INVISIBLE but keeps its layout space, and the FABs
        // fade with ratio.
        isInvisible = ratio == 0f
        binding.primaryFab.alpha = ratio
        binding.secondaryFab.alpha = ratio
    }

    override fun setTitle(title: String) {
        binding.label.text = title
    }

    /**
     * yOffset is used directly as alpha, so it is expected in 0 to 1, and at 0 the layer is also
     * made invisible.
     */
    override fun setSheetOffset(yOffset: Float) {
        binding.toolbarPoiBottomSheetForAlpha.apply {
            alpha = yOffset
            isInvisible = yOffset == 0f
        }
    }

    /**
     * Measured in the parent's coordinates.
     */
    override fun getToolbarBottom(): Int = bottom

    override fun setShareButtonVisibility(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so hidden share buttons give up their space.
        binding.iconView.visibility = if (visible) VISIBLE else GONE
        binding.secondaryFab.apply {
            visibility = if (visible) VISIBLE else GONE
        }
    }

    fun setTitleDrawableEnd(@DrawableRes endIcon: Int) {
        // The end icon is drawn at its intrinsic size after the label text, with a 4dp gap.
        binding.label.compoundDrawablePadding = 4.dpToPx()
        binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, endIcon, 0)
    }
}
