/*
 * Tints drawables with one colour through DrawableCompat.
 */
package extension

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the drawable with one colour. */
fun Drawable.tint(@ColorInt color: Int) = DrawableCompat.setTint(this, color)

/**
 * Object-style wrappers over Drawable.tint; tint and setTint do the same thing.
 */
object DrawableUtils {
    fun tint(drawable: Drawable, @ColorInt color: Int) = drawable.tint(color)

    fun setTint(drawable: Drawable, @ColorInt color: Int) = drawable.tint(color)
}
