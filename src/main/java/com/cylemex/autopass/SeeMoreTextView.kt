/*
 * Fits text into the view's maxLines and ends it with a ">>>" marker drawn as an arrow icon. The
 * public setSeeMoreText posts the work so it runs once the view has a measured width. The private
 * overload measures the text plus the marker with a StaticLayout. If that is too tall, it trims
 * characters and inserts "..." before the marker until the text fits. addSeeMoreIcon then covers
 * the marker characters with an image span.
 */
package com.cylemex.autopass

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.permission.OffsetImageSpan
import app.permission.dpToPx

class SeeMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        private const val ShowMoreText = ">>>"
        private const val ShowMoreIcon = R.drawable.ic_mini_arrow_right
    }

    /**
     * Uses the view's own paint and measured width so that the line count matches what the view
     * will draw; before layout, measuredWidth is zero.
     */
    private fun createStaticLayout(spannable: SpannableString) = StaticLayout(
        spannable,
        paint,
        measuredWidth,
        Layout.Alignment.ALIGN_NORMAL,
        1f,
        0f,
        false,
    )

    /**
     * The span covers the three marker characters that follow content, so content must be the
     * exact text before the marker; for "abc>>>" it covers offsets 3 to 6.
     */
    private fun addSeeMoreIcon(spannable: SpannableString, content: String) {
        val drawable = ContextCompat.getDrawable(context, ShowMoreIcon)!!
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        spannable.setSpan(
            OffsetImageSpan(dpToPx(4), drawable),
            content.length,
            content.length + ShowMoreText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
    }

    private fun setSeeMoreText(content: String, view: SeeMoreTextView) {
        val contnetWithSeeMore = SpannableString(content + ShowMoreText)
        // If the full text plus the marker fits, it is shown untrimmed, with no ellipsis.
        if (view.createStaticLayout(contnetWithSeeMore).lineCount <= view.maxLines) {
            view.addSeeMoreIcon(contnetWithSeeMore, content)
            view.text = contnetWithSeeMore
            return
        } else {
            var newContent = content
            var contentWithEtMore = SpannableString(newContent + "...$ShowMoreText")
            var staticLayout = view.createStaticLayout(contentWithEtMore)

            // Drop one character at a time until the text fits into maxLines
            while (staticLayout.lineCount > view.maxLines) {
                // Each pass rebuilds and remeasures the whole layout, so the cost grows with the
                // number of characters removed.
                newContent = newContent.substring(0, newContent.length - 1)
                contentWithEtMore = SpannableString("$newContent...$ShowMoreText")
                staticLayout = view.createStaticLayout(contentWithEtMore)
            }

            // The ellipsis is part of the prefix, so the icon lands after it; for "ab" the text is
            // "ab...>>>" and the span covers offsets 5 to 8.
            view.addSeeMoreIcon(contentWithEtMore, newContent + "...")
            view.text = contentWithEtMore
        }
    }

    fun setSeeMoreText(content: String) {
        val view = this
        // Deferring to the message queue lets layout finish first, so createStaticLayout sees a
        // real width.
        post { view.setSeeMoreText(content, view) }
    }
}
