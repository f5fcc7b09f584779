/*
 * Extends AppCompatTextView to put inline drawables before and after the XML text, each drawn by
 * an ImageSpan laid over a literal "[anchor]" placeholder. Four styled attributes give the leading
 * and trailing drawables and their tint colors, with -1 marking an absent one. Init prepends the
 * leading span, appends the trailing span, then sets the movement method. appendDrawable adds
 * further trailing spans later, each concatenated onto the current text.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import extension.DrawableUtils
import android.text.style.ImageSpan as DrawableSpan
import app.span.LinkMovementHelper.LinkMovementProvider

class DrawableSentenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Resource ids read from the DrawableSentenceView styleable. Each stays -1 when its attribute
     * is missing, and that skips the drawable or its tint.
     */
    private val leadingDrawableRes: Int
    private val trailingDrawableRes: Int
    private val leadingTintRes: Int
    private val trailingTintRes: Int

    init {
        // attribute
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DrawableSentenceView,
        )

        leadingDrawableRes = typedArray.getResourceId(
            2,
            -1,
        )

        trailingDrawableRes = typedArray.getResourceId(
            0,
            -1,
        )

        leadingTintRes = typedArray.getResourceId(
            3,
            -1,
        )

        trailingTintRes = typedArray.getResourceId(
            1,
            -1,
        )

        typedArray.recycle()

        /*
        set leading drawable
         */
        if (leadingDrawableRes != -1) {
            val spanRegex = "[anchor]"

            // The span covers only the placeholder: in "[anchor] ", indexOf("[") is 0 and
            // indexOf("]") + 1 is 8, so characters 0 to 8 become the image. The trailing space
            // separates the image from the text.
            val spannableString = SpannableString("$spanRegex ")
            val leadingDrawable =
                ContextCompat.getDrawable(context, leadingDrawableRes)
                    ?.apply {
                        // ImageSpan draws the drawable within its bounds, so they must be set; a
                        // freshly loaded drawable has empty bounds.
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }

            // set color for tint.
            if (leadingTintRes != -1 && leadingDrawable != null) {
                DrawableUtils.setTint(
                    leadingDrawable,
                    ContextCompat.getColor(context, leadingTintRes),
                )
            }

            spannableString.setSpan(
                DrawableSpan(leadingDrawable),
                spannableString.indexOf("["),
                spannableString.indexOf("]") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            // Here text is the value the superclass constructor already loaded from XML, so the
            // leading image goes in front of it.
            text = TextUtils.concat(spannableString, text)
        }

        /*
        set trailing drawable
         */
        if (trailingDrawableRes != -1) {
            val spanRegex = "[anchor]"
            // In " [anchor] " the span runs from 1 to 9, leaving one space before the image and
            // one after it.
            val spannableString = SpannableString(" $spanRegex ")
            val trailingDrawable =
                ContextCompat.getDrawable(context, trailingDrawableRes)
                    ?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }

            // set color for tint.
            if (trailingTintRes != -1 && trailingDrawable != null) {
                DrawableUtils.setTint(
                    trailingDrawable,
                    ContextCompat.getColor(context, trailingTintRes),
                )
            }

            spannableString.setSpan(
                DrawableSpan(trailingDrawable),
                spannableString.indexOf("["),
                spannableString.indexOf("]") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            // Runs after the leading step, so a view with both drawables reads: leading image, XML
            // text, trailing image.
            text = TextUtils.concat(text, spannableString)
        }

        // Assigned after both concatenations, once the final text is in place.
        movementMethod = LinkMovementProvider.getInstance()
    }

    /**
     * Unlike the attribute path, there is no -1 check here, so drawableRes and tintRes must both
     * be real resources, because getColor throws on an unknown id. A drawable that resolves to
     * null only skips the tint. Each call appends one more " [anchor] " segment to the existing
     * text.
     */
    fun appendDrawable(drawableRes: Int, tintRes: Int) {
        val spanRegex = "[anchor]"
        val spannableString = SpannableString(" $spanRegex ")
        val drawable =
            ContextCompat.getDrawable(context, drawableRes)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }

        drawable?.let {
            DrawableUtils.setTint(
                it,
                ContextCompat.getColor(context, tintRes),
            )
        }

        spannableString.setSpan(
            DrawableSpan(drawable),
            spannableString.indexOf("["),
            spannableString.indexOf("]") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        text = TextUtils.concat(text, spannableString)
    }
}
