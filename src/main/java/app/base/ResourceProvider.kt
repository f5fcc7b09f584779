/*
 * Resolves Android string resources through the held Context, optionally formatting them with
 * string arguments.
 */
package app.base

import android.content.Context
import androidx.annotation.StringRes

class ResourceProvider(private val context: Context) {
    fun getString(@StringRes redId: Int) : String {
        return context.getString(redId)
    }

    fun getFormattedString(@StringRes redId: Int, vararg args: String) : String {
        return context.getString(redId, *args)
    }
}
