/*
 * A vertical layout with an edit text and a red error text below it. setError fills and shows the
 * error line, and clearError empties and hides it. text reads the field as a non-null string.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.cylemex.autopass.R

/**
 * A text field with an error line under it; the line shows only while an error is set.
 */
class StatusEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * editText is exposed as a val, so callers work on the field itself. It is given the id
     * R.id.editText.
     */
    val editText = AppCompatEditText(context).apply { id = R.id.editText }

    private val errorText = AppCompatTextView(context).apply {
        setTextColor(Color.parseColor("#F65555"))
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * A null editable reads as an empty string.
     */
    val text: String
        get() = editText.text?.toString().orEmpty()

    /**
     * Any message shows the line, an empty one included. Only clearError hides it again.
     */
    fun setError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    fun clearError() {
        errorText.text = ""
        errorText.visibility = View.GONE
    }
}
