/*
 * Draws a row of page dots with a pill-shaped highlight that follows a ViewPager. attachViewPager
 * copies the page count and current item, then registers a listener whose callbacks store a
 * clamped offset, a swipe direction and a scroll state in this view's fields. onDraw reads those
 * fields to place and stretch the pill. The page count is taken only at attach time, so later
 * adapter changes do not resize the row.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cylemex.autopass.R
import app.permission.dpToPxInt
import app.util.view.ScrollState
import app.util.view.SwipeDirection
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PageIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var pageCount = 0
    /**
     * Overwritten with the pager's current item on every scroll-state change; the pill's left edge
     * is pillWidth times this value.
     */
    var currentPosition = 0
    private var positionOffset = 0f
    private var scrollState = ScrollState.IDLE
    private var scrollDirection = SwipeDirection.LEFT
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply{
        color = ContextCompat.getColor(context, R.color.color_app_gray_indicator)
        style = Paint.Style.FILL
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply{
        color = ContextCompat.getColor(context, R.color.color_app_gray_dot)
        style = Paint.Style.FILL
    }

    private val dotRadius = dpToPxInt(3)
    /**
     * Four radii equal one dot diameter plus dotSpacing: with a 3dp radius, the 6dp diameter plus
     * 6dp spacing makes one 12dp slot per page.
     */
    private val pillWidth = dotRadius * 4f
    private val dotSpacing = dpToPxInt(6) // space between dots

    private fun drawIndicators(canvas: Canvas, idCount: Int) {
        for (i in 0 until idCount) {
            // The centre of dot i is at i * (2r + spacing) + 2r, which for r = 3dp gives 6dp,
            // 18dp, 30dp and so on, the middle of each 12dp slot.
            canvas.drawCircle(
                (i * dotRadius * 2 + dotSpacing * i + dotRadius + dotRadius).toFloat(),
                dotRadius.toFloat(),
                dotRadius.toFloat(),
                dotPaint
            )
        }

        val startPosition = pillWidth * currentPosition
        val nextStartPosition = startPosition + pillWidth
        val dotHeight = dotRadius * 2f
        if(scrollState == ScrollState.IDLE){
            val rect = RectF(startPosition, 0f, nextStartPosition, dotHeight)
            canvas.drawRoundRect(rect, rect.width() / 2f, rect.width() / 2f, indicatorPaint)
        }else {
            when (scrollDirection) {
                // LEFT means moving toward the previous page: positionOffset belongs to the page
                // on the left, so 1 - offset is how far the swipe has gone. Offset 0.8 gives 0.2
                // and moves the left edge 0.4 pill widths left. Offset 0.3 gives 0.7, so the left
                // edge sits a full pill left and the right edge moves in by 0.4.
                SwipeDirection.LEFT -> {
                    var animatedEarlyPosition = startPosition
                    var animatedLaterPosition = nextStartPosition
                    val percentage = 1f - positionOffset
                    if (percentage < 0.5f) {
                        animatedEarlyPosition = startPosition - pillWidth * percentage * 2
                    } else {
                        animatedEarlyPosition = startPosition - pillWidth
                        animatedLaterPosition = nextStartPosition - pillWidth * (percentage - 0.5f) * 2
                    }
                    val rect = RectF(animatedEarlyPosition, 0f, animatedLaterPosition, dotHeight)
                    canvas.drawRoundRect(rect, rect.width() / 2f, rect.width() / 2f, indicatorPaint)
                }

                // Mirrors the LEFT case toward the next page: offset 0.3 extends the right edge by
                // 0.6 pill widths, and offset 0.75 holds the right edge one pill further while the
                // left edge moves 0.5 pill widths right.
                SwipeDirection.RIGHT -> {
                    var animatedEarlyPosition = startPosition
                    var animatedLaterPosition = nextStartPosition
                    val percentage = positionOffset
                    if (percentage < 0.5f) {
                        animatedLaterPosition = nextStartPosition + pillWidth * percentage * 2
                    } else {
                        animatedLaterPosition = nextStartPosition + pillWidth
                        animatedEarlyPosition = startPosition + pillWidth * (percentage - 0.5f) * 2
                    }
                    val rect = RectF(animatedEarlyPosition, 0f, animatedLaterPosition, dotHeight)
                    canvas.drawRoundRect(rect, rect.width() / 2f, rect.width() / 2f, indicatorPaint)
                }
                else -> {}
            }
        }

    }

    fun attachViewPager(viewPager: ViewPager) {
        pageCount = viewPager.adapter?.count ?: 0
        currentPosition = viewPager.currentItem
        postInvalidate()
        val pageChangeListener: ViewPager.OnPageChangeListener =
            object : ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
                override fun onPageSelected(position: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Clamps the offset to 0..1: values above 1 become 1 and negatives become 0.
                    val validOffset = if (positionOffset > 1f) {
                        min(positionOffset, 1f)
                    } else {
                        max(positionOffset, 0f)
                    }
                    // ViewPager reports the left page of the visible pair, so a position equal to
                    // the current item means the swipe is heading to the next page.
                    val newDirection = if(position == currentPosition)SwipeDirection.RIGHT else SwipeDirection.LEFT
                    when(scrollDirection){
                        SwipeDirection.LEFT ->{
                            this@PageIndicator.positionOffset = validOffset
                            scrollDirection = newDirection
                        }
                        SwipeDirection.RIGHT ->{
                            // While moving right, an offset that jumps by more than 0.99, such as
                            // from 0.995 to 0.0 when the reported position advances, is ignored so
                            // the pill does not snap back.
                            if(abs(this@PageIndicator.positionOffset - validOffset) <= 0.99f){
                                this@PageIndicator.positionOffset = validOffset
                                scrollDirection = newDirection
                            }
                        }

                        else -> {}
                    }
                    postInvalidate()
                }

                override fun onPageScrollStateChanged(state: Int) {
                    scrollState = when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> ScrollState.IDLE
                        ViewPager.SCROLL_STATE_SETTLING -> ScrollState.SNAP
                        ViewPager.SCROLL_STATE_DRAGGING -> ScrollState.SCROLLING
                        else -> ScrollState.SNAP
                    }
                    // Resetting the offset at idle and reading currentItem again makes the next
                    // draw place the pill on the settled page.
                    if(scrollState == ScrollState.IDLE){
                        positionOffset = 0f
                    }
                    currentPosition = viewPager.currentItem
                    postInvalidate()
                }

                override fun onAdapterChanged(
                    viewPager: ViewPager,
                    oldAdapter: PagerAdapter?,
                    newAdapter: PagerAdapter?
                ) = Unit
            }

        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The layout editor always shows four dots, even without a pager.
        if (isInEditMode) {
            pageCount = 4
        }
        drawIndicators(canvas, pageCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInEditMode) {
            pageCount = 4
        }
        // Width is one pill slot per page plus one radius; for example, four pages with a 3dp
        // radius give 4 * 12 + 3 = 51dp. Height is one dot diameter, and the measure specs are not
        // used.
        setMeasuredDimension(
            Math.max(pageCount * pillWidth.toInt() + dotRadius, 0),
            dotRadius * 2
        )
    }
}
