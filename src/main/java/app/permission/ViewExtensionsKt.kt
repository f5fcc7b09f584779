/*
 * Helpers for views and contexts: reading styled attributes, setting padding, getting the
 * on-screen position, converting dp to pixels, fading views in or out, and clipping views to
 * rounded corners. The dp conversions differ in two ways. Some use the system display metrics and
 * others use a context's resources. Some round to the nearest Int and others return the raw float.
 */
package app.permission

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Outline
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import kotlin.math.roundToInt

fun View.withStyledAttributes(attrs: AttributeSet?,
                              styleable: IntArray,
                              defStyleAttr: Int,
                              block: TypedArray.() -> Unit) {
    // The default style resource is 0, and the TypedArray is recycled right after the block runs.
    context.theme.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0).apply {
        block(this)
        recycle()
    }
}

fun View.setPaddingEdges(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
    // Edges that are left out become 0, so the view's existing padding is replaced, not merged.
    setPadding(start, top, end, bottom)
}

fun View.setVerticalHorizontalPadding(vertical: Int, horizontal: Int) {
    // Vertical goes to top and bottom, horizontal to left and right.
    setPadding(horizontal, vertical, horizontal, vertical)
}

fun View.getLocationOnScreenPoint(): Point {
    val intArray = IntArray(2)
    // The array receives the x and y screen coordinates, in that order.
    getLocationOnScreen(intArray)
    return Point(intArray[0], intArray[1])
}

// A resource id of 0 means "no string".
fun Context.getStringOrEmpty(@StringRes redId: Int): String = if (redId == 0) "" else getString(redId)

/**
 * Uses the system density, not a context, and rounds to the nearest pixel; at density 2.75, 10
 * becomes 27.5 and then 28.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.dpToPx(): Int = dp

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dp

/**
 * Uses the context's own display density, which can differ from the system value used by dp.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

fun Int.dpToPxInt(): Int = dp

@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Int): Int = dp.dp

/**
 * Returns the unrounded product, e.g. 10f at density 2.75 gives 27.5f.
 */
fun Float.dpToPxFloat(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.toPx(): Int = dp

fun Float.toPxInt(): Int = dp

fun Context.dipToPixels(dp: Int): Int = dpToPx(dp)

fun Context.toPixels(dp: Int): Int = dpToPx(dp)

fun Context.px(dp: Int): Float = dp * resources.displayMetrics.density

/**
 * getDimensionPixelSize rounds the dimension, and a non-zero size gives at least one pixel.
 */
fun Context.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun View.fadeIn() {
    // The view is enabled at the start, so it takes clicks during the fade-in, while fadeOut
    // disables it only once fully transparent.
    animate().alpha(1f).withStartAction {
        isEnabled = true
        isClickable = true
    }.start()
}

fun View.fadeOut() {
    animate().alpha(0f).withEndAction {
        isEnabled = false
        isClickable = false
    }.start()
}

fun View.runIfInEditMode(block: View.() -> Unit) {
    // The block runs only in layout editor previews.
    if (isInEditMode) {
        block()
    }
}

fun View.setRoundedOutline(radius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The view's current size is read each time the outline is requested, so the corners
            // follow resizes; clipToOutline then clips drawing to it.
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    clipToOutline = true
}
