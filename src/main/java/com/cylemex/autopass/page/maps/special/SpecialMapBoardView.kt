/*
 * Shows a Board as a rounded, colored text banner with a trailing arrow icon and reports taps on
 * it. bindBoard stores the board and applies its optional colors and title. The click handler
 * passes the stored board to onBoardClick, so taps before any board is set do nothing. Text size,
 * padding, a five-line limit with end ellipsis and auto text sizing are set once at construction.
 * In the layout editor a sample board is bound so previews show the styling.
 */
package com.cylemex.autopass.page.maps.special

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Board
import app.core.ContextUtils
import util.setAutoTextSize
import app.permission.dp as dpToPx
import app.permission.setIconAfterText

class SpecialMapBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Null until bound or assigned; while null, taps are ignored.
     */
    var board: Board? = null
    var onBoardClick: (Board) -> Unit = NoOpBoardClick

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f)

        if (isInEditMode) {
            bindBoard(
                Board(
                    "",
                    0,
                    Board.Attributes(
                        title = "\uD83D\uDE3B\u6176\u795D\u6A02\u884C2\u6B72\u4E86\uFF0C\u4EBA\u4EBA\u6709\u734E\uFF0C\u5FEB\u9EDE\u6211\u9818\u53D6\uFF01",
                        titleColor = "#8b00fd",
                        backgroundColor = "#ecc9ff",
                        borderColor = "#cc6fff"
                    ),
                    Action.None
                )
            )
        }

        setPadding(
            10.dpToPx,
            5.dpToPx,
            10.dpToPx,
            5.dpToPx
        )
        setOnClickListener(this::handleClick)

        maxLines = 5
        ellipsize = TextUtils.TruncateAt.END
        setAutoTextSize()
    }

    fun bindBoard(board: Board) {
        this.board = board

        val attributes = board.attributes

        // 更改背景
        background = GradientDrawable().apply {
            // A new drawable is built on each bind, so background and border from an earlier board
            // never carry over. A missing borderColor or backgroundColor leaves that part unset,
            // and Color.parseColor throws IllegalArgumentException on a malformed color string.
            attributes.borderColor?.let { setStroke(0.5f.dpToPx, Color.parseColor(it)) }
        }.apply {
            attributes.backgroundColor?.let { setColor(Color.parseColor(it)) }
        }.apply {
            cornerRadius = 10.dpToPx.toFloat()
        }

        // Without titleColor, the text keeps whatever color it already had, including one set by
        // an earlier bind.
        attributes.titleColor?.let { setTextColor(Color.parseColor(it)) }

        // With no title, the previous text and icon stay in place.
        attributes.title?.let { text ->
            setText(text)

            // The arrow icon takes titleColor when given, otherwise the view's current text color.
            val drawColor = attributes.titleColor?.let { Color.parseColor(it) } ?: currentTextColor
            setIconAfterText(
                R.drawable.ic_button_red_arrow,
                text,
                ContextUtils.dpToPx(context, 5),
                drawColor
            )
        }
    }

    fun hide() {
        isVisible = false
    }

    fun show() {
        isVisible = true
    }

    private fun handleClick(view: View) {
        // Does nothing while board is null.
        board?.let(onBoardClick)
    }

    private object NoOpBoardClick : (Board) -> Unit {
        override fun invoke(p1: Board) = Unit
    }
}
