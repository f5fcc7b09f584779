/*
 * Shows a rounded card with an image, a title and a subtitle taken from a Board's attributes, then
 * makes the card taller if it comes out too flat. bindBoard first puts the root height back to
 * wrap-content and fills in the views and colors. It then posts adjustHeight so that it runs after
 * the next layout pass, when the root has a real width and height. adjustHeight raises the height
 * to the minimum ratio and crops the icon to fill the new space.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewAutosizeBoardBinding
import com.cylemex.autopass.domain.model.Board
import util.applyTextColor
import app.permission.dpToPx
import app.permission.viewViewBinding

class AutoSizingBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        private const val GONE_VISIBILITY = View.GONE

        // Smallest height-to-width ratio the board is allowed to have
        private const val BOARD_RATIO = 0.31923077f
    }

    enum class BoardSource { SLIDE_IN_MAP_BOARD, MANAGE_CREDIT_CARD_BOARD }

    private val binding: ViewAutosizeBoardBinding by viewViewBinding(ViewAutosizeBoardBinding::bind)

    init {
        inflate(context, R.layout.view_autosize_board, this)
        radius = 10.dpToPx().toFloat()
        cardElevation = 0f
    }

    /**
     * The same view can be bound again. Each call starts from a wrap-content height, so a height
     * raised by an earlier bind does not carry over. A null title or subtitle field leaves the
     * text the view already holds.
     */
    fun bindBoard(board: Board, source: BoardSource) = with(binding) {
        resetHeight()
        val attributes = board.attributes
        val image = attributes.imageUrl
        val bgColor = attributes.backgroundColor
        val title = attributes.title
        val titleColor = attributes.titleColor
        val label = attributes.subtitle
        val labelColor = attributes.subtitleColor

        setCardBackgroundColor(
            when {
                // A slide-in map board that has an image gets a transparent card. In every other
                // case, a color string that Color.parseColor cannot read throws
                // IllegalArgumentException.
                source == BoardSource.SLIDE_IN_MAP_BOARD && image != null -> Color.TRANSPARENT
                else -> bgColor?.let { Color.parseColor(it) } ?: Color.TRANSPARENT
            }
        )

        spacer.visibility = if (image != null) View.VISIBLE else GONE_VISIBILITY

        title?.let { valueText.text = it }
        titleColor?.let { valueText.applyTextColor(Color.parseColor(it)) }

        label?.let { labelText.text = it }
        labelColor?.let { labelText.applyTextColor(Color.parseColor(it)) }

        iconImage.apply {
            // Clearing the Glide target cancels any load still running from an earlier bind, so an
            // older image cannot land after this one.
            if (image == null) { Glide.with(context).clear(iconImage); setImageResource(0) }
            else Glide.with(context).load(image).into(iconImage)
        }

        scheduleHeightAdjust()
    }

    private fun scheduleHeightAdjust() {
        post { adjustHeight(binding) }
    }

    private fun adjustHeight(binding: ViewAutosizeBoardBinding) {
        // Before layout both sizes are 0, so 0/0 gives NaN, the comparison below is false, and the
        // height is left alone. Example: width 1000 and height 250 give 0.25, which is under the
        // limit, so the height becomes 319.
        val currentRatio = binding.root.height / binding.root.width.toFloat()
        if (currentRatio < BOARD_RATIO) {
            binding.root.updateLayoutParams { height = (binding.root.width * BOARD_RATIO).toInt() }
            binding.iconImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    private fun resetHeight() = binding.root.updateLayoutParams { height = LayoutParams.WRAP_CONTENT }
}
