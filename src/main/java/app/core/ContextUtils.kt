/*
 * Wraps Context extensions and Android calls as plain functions that take the context as an
 * argument.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import app.permission.dpToPx
import util.sendEmail
import kotlin.math.roundToInt

/** Context helpers for callers that pass the context in. */
object ContextUtils {
    fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

    /**
     * Rounds to the nearest pixel: 1.5 dp at density 2.0 gives 3.0, so 3, and at density 1.5 it
     * gives 2.25, so 2.
     */
    fun dpToPx(context: Context, dp: Float): Int = dpToPxFloat(context, dp).roundToInt()

    fun dpToPxFloat(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun sendEmail(context: Context, to: String, subject: String, body: String) = context.sendEmail(to, subject, body)

    fun setBackgroundTint(view: View, @ColorInt color: Int) =
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))

    /**
     * Shows a short toast, which must be called on a thread with a Looper, normally the main
     * thread.
     */
    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
