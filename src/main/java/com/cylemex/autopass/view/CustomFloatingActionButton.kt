/*
 * Builds a FrameLayout holding one ImageView icon over the fab_background drawable, configured
 * from the CustomFloatingActionButton styled attributes. Index 2 gives the icon, index 1 whether
 * it is centered, and index 0 a tint color for the background. Every attribute is read in init
 * before the array is recycled. After that the icon view is added and applyAlpha runs with 0.8f.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import extension.DrawableUtils
import app.util.transparentEffect as applyAlpha

class CustomFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reads the icon from child 0, which is the ImageView added in init, since children declared
     * in XML are only added after construction. If there is no icon attribute, the ImageView has
     * no drawable and this non-null getter throws.
     */
    val drawable: Drawable
        get() = (getChildAt(0) as ImageView).drawable

    init {
        val imageView = ImageView(context)
        // attribute
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomFloatingActionButton,
        )

        var id = typedArray.getResourceId(
            2,
            -1,
        )

        if (id != -1) {
            val drawable = ContextCompat.getDrawable(context, id)
            imageView.setImageDrawable(drawable)
            // Defaults to true, so the icon is centered unless the attribute is explicitly false.
            val centered = typedArray.getBoolean(
                1,
                true,
            )
            drawable?.let {
                // Sizes the ImageView to the drawable's intrinsic width and height. If getDrawable
                // returns null, the view keeps the layout params that addView assigns by default.
                val layoutParams =
                    LayoutParams(it.intrinsicWidth, it.intrinsicHeight)
                layoutParams.gravity = if (centered) Gravity.CENTER else Gravity.START
                imageView.layoutParams = layoutParams
            }
        }
        // Set before the tint step below, which tints whatever background is current at that
        // moment.
        background = ContextCompat.getDrawable(context, R.drawable.fab_background)

        // attribute
        id = typedArray.getResourceId(
            0,
            -1,
        )
        if (id != -1) {
            DrawableUtils.setTint(
                background,
                ContextCompat.getColor(context, id),
            )
        }

        // All attribute reads happen above this call, because the array must not be used after
        // recycling.
        typedArray.recycle()

        addView(imageView)
        applyAlpha(0.8f)
    }
}
