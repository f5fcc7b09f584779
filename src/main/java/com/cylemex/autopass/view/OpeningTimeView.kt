/*
 * Shows an opening-status label. updateStatus hides the view for null; otherwise it sets the text
 * from OpeningTextFormatter and a coloured background chosen by the status, then makes the view
 * visible. In the layout preview it renders the AlwaysOpen state.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.OpeningStatus
import app.permission.runIfInEditMode as doInPreviewMode

/**
 * 顯示營業狀態的文字標籤
 */
class OpeningTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setGravity(Gravity.CENTER)
        setIncludeFontPadding(false)
        doInPreviewMode {
            // draw preview by editMode
            updateStatus(OpeningStatus.AlwaysOpen)
        }
    }

    fun updateStatus(status: OpeningStatus?) {
        // Null means there is no status to show, and GONE also gives up the view's layout space.
        if (status == null) {
            visibility = GONE
            return
        }
        this.text = OpeningTextFormatter.formatStatus(context, status)

        // The when has no else, so these four branches cover every OpeningStatus. Open and
        // AlwaysOpen share the success shape, GoingRest gets the primary shape and Close gets the
        // error shape.
        background = when (status) {
            OpeningStatus.GoingRest -> ContextCompat.getDrawable(context, R.drawable.surface_primary_shape)
            OpeningStatus.AlwaysOpen -> ContextCompat.getDrawable(context, R.drawable.surface_success_shape)
            OpeningStatus.Open -> ContextCompat.getDrawable(context, R.drawable.surface_success_shape)
            OpeningStatus.Close -> ContextCompat.getDrawable(context, R.drawable.surface_error_shape)
        }

        visibility = View.VISIBLE
    }
}
