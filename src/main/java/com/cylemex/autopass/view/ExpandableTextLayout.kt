/*
 * Shows a summary TextView that toggles a content container, with an arrow image span at the end
 * of the summary showing the state. setSummary sets the expanded flag, which enables or disables
 * the arrow and the toggling. When enabled, the summary ends in " [anchor] ", and a tap calls
 * expand or collapse depending on whether the container is gone. Both of those swap the arrow span
 * and fade the container over 200 ms. After each setSummary, a posted step adjusts the top margin
 * of a sibling arrow ImageView when the parent is a two-child LinearLayout.
 */
package com.cylemex.autopass.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.LayoutExpandableBinding
import app.permission.viewViewBinding
import app.permission.fadeIn
import app.util.view.VerticallyCenteredImageSpan
import app.permission.dpToPx

class ExpandableTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutExpandableBinding by viewViewBinding(LayoutExpandableBinding::bind)

    init {
        inflate(context, R.layout.layout_expandable, this)

        // The listener is set once, and the expanded flag decides on each click whether a tap does
        // anything.
        binding.textView.setOnClickListener(::onToggleClicked)
    }

    /**
     * Records whether setSummary enabled the arrow and toggling; whether the container is open is
     * read from its visibility instead. Starts as true, so expand and collapse work before any
     * setSummary call.
     */
    private var expanded = true

    /**
     * A tap does nothing after setSummary was called with isExpanded false.
     */
    private fun onToggleClicked(view: View) {
        if (expanded) {
            if (binding.container.visibility == GONE_VISIBILITY)
                expand()
            else
                collapse()
        }
    }

    fun collapse() {
        // Requires at least one child in the container and a non-empty summary; otherwise the call
        // is ignored.
        if (binding.container.childCount > 0 && expanded) {
            if (binding.textView.text.isNotEmpty()) {
                // animator
                val animator = ObjectAnimator.ofFloat(binding.container, "alpha", 1F, 0F).apply {
                    this.duration = 200
                    this.addListener(object : AnimatorListenerAdapter() {
                        // Cancel also hides the container, so it does not stay visible at a
                        // partial alpha.
                        override fun onAnimationCancel(animation: Animator) {
                            binding.container.visibility = GONE_VISIBILITY
                            super.onAnimationCancel(animation)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            binding.container.visibility = GONE_VISIBILITY
                            super.onAnimationEnd(animation)
                        }
                    })
                }
                // Worked example: summary "Hi" plus " [anchor] " gives length 12, so the range 3
                // to 11 is exactly "[anchor]". Old ImageSpans in that range are removed before the
                // down arrow is set over it.
                val expandedSpannableString =
                    SpannableString(binding.textView.text)
                // the arrow span covers "[anchor]" right before the trailing space
                expandedSpannableString.getSpans(
                    binding.textView.text.length - 9,
                    binding.textView.text.length - 1,
                    ImageSpan::class.java,
                ).forEach { expandedSpannableString.removeSpan(it) }

                // new expanded span
                ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down)
                    ?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }?.let { drawable ->
                        expandedSpannableString.setSpan(
                            VerticallyCenteredImageSpan(drawable),
                            binding.textView.text.length - 9,
                            binding.textView.text.length - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )

                        // The new text is set before the fade starts. If the drawable cannot be
                        // loaded, neither the text nor the container changes.
                        binding.textView.text = expandedSpannableString
                        // start to animate
                        animator.start()
                    }
            }
        }
    }

    /**
     * Mirrors collapse: it shows the up arrow, makes the container visible, and fades it in from
     * alpha 0, with the same child and text preconditions.
     */
    fun expand() {
        if (binding.container.childCount > 0 && expanded) {
            if (binding.textView.text.isNotEmpty()) {
                // animator
                val animator = ObjectAnimator.ofFloat(binding.container, "alpha", 0F, 1F).apply {
                    this.duration = 200
                }

                val expandedSpannableString =
                    SpannableString(binding.textView.text)
                // the arrow span covers "[anchor]" right before the trailing space
                expandedSpannableString.getSpans(
                    binding.textView.text.length - 9,
                    binding.textView.text.length - 1,
                    ImageSpan::class.java,
                ).forEach { expandedSpannableString.removeSpan(it) }

                // new expanded span
                ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up)
                    ?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }?.let { drawable ->
                        expandedSpannableString.setSpan(
                            VerticallyCenteredImageSpan(drawable),
                            binding.textView.text.length - 9,
                            binding.textView.text.length - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )

                        binding.textView.text = expandedSpannableString
                        // ready to animate
                        binding.container.visibility = VISIBLE
                        // start to animate
                        animator.start()
                    }
            }
        }
    }

    /**
     * With isExpanded true, the summary gets a trailing " [anchor] " showing the down arrow, which
     * matches the length - 9 range that expand and collapse rely on. With isExpanded false, the
     * text is shown plain. The container's visibility is not changed here.
     */
    fun setSummary(charSequence: CharSequence, isExpanded: Boolean) {
        expanded = isExpanded

        if (expanded) {
            binding.textView.fadeIn()
            TextUtils.concat(charSequence)
            val spanRegex = "[anchor]"
            val spannableString = SpannableString(" $spanRegex ")
            // The !! makes a missing ic_arrow_drop_down drawable throw instead of quietly dropping
            // the arrow.
            ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down)
                ?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }!!.let { drawable ->

                    spannableString.setSpan(
                        VerticallyCenteredImageSpan(drawable),
                        spannableString.indexOf("["),
                        spannableString.indexOf("]") + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )

                    binding.textView.text = TextUtils.concat(charSequence, spannableString)
                }
        } else {
            binding.textView.text = charSequence
        }

        /*
        set top margin for arrow.
         */
        // Runs after the next layout pass so lineCount reflects the new text.
        binding.textView.post { (parent as? LinearLayout)?.let {
            // Here parent is this layout's parent, not the TextView's. The margin changes only in
            // a LinearLayout of exactly two children whose first child is an ImageView.
            if (it.childCount == 2 &&
                it.getChildAt(0) is ImageView
            ) {
                val arrow = (it.getChildAt(0) as ImageView)
                // Each branch casts to a MarginLayoutParams subtype, so the result supports
                // setMargins; the unqualified LayoutParams is ConstraintLayout's nested class. Any
                // other params type throws WrongViewGroupException.
                val params = when (arrow.layoutParams) {
                    is LinearLayout.LayoutParams -> {
                        arrow.layoutParams as LinearLayout.LayoutParams
                    }

                    is RelativeLayout.LayoutParams -> {
                        arrow.layoutParams as RelativeLayout.LayoutParams
                    }

                    is FrameLayout.LayoutParams -> {
                        arrow.layoutParams as FrameLayout.LayoutParams
                    }

                    is LayoutParams -> {
                        arrow.layoutParams as LayoutParams
                    }

                    else -> throw WrongViewGroupException("被未知的 view group 包住")
                }

                // Example: with arrow mode on and a one-line summary, the top margin becomes 4 dp
                // converted to pixels. With two or more lines, or with arrow mode off, it resets
                // to 0. The other margins are kept.
                params.setMargins(
                    params.leftMargin,
                    if (expanded && binding.textView.lineCount == 1) {
                        context.dpToPx(4)
                    } else {
                        0
                    },
                    params.rightMargin,
                    params.bottomMargin,
                )

                // revalidate
                arrow.layoutParams = params
            }
        }
        }
    }

    /**
     * Writes straight into the caption view, and setExpandedTitle into the label view; neither
     * changes whether the container is shown.
     */
    fun setExpandedContent(content: String) {
        binding.caption.text = content
    }

    fun setExpandedTitle(title: String) {
        binding.vectorLabel.text = title
    }

    companion object {
        /**
         * Same value as View.GONE, used both to test and to set the container's visibility.
         */
        const val GONE_VISIBILITY = 8
    }
}
