/*
 * Six WallerPasswordItemView cells in a row display what is typed into a 1×1, invisible number
 * field. Each change to the field goes through afterTextChanged: first render restyles every cell,
 * then the listener set by setOnTextChanged gets the text. A tap on the view focuses the field and
 * opens the keyboard. clear empties the field, which re-renders the cells and tells the listener
 * about the empty string.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.cylemex.autopass.view.WallerPasswordItemView.ViewState

/**
 * The 6-digit wallet password entry: one cell per digit over a hidden number field. A typed digit
 * shows briefly, then turns into a dot; the next empty cell has the cursor.
 */
class WalletPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val cells = List(LENGTH) { WallerPasswordItemView(context) }
    /**
     * The length filter caps the text at LENGTH digits, so the text is never longer than the list
     * of cells.
     */
    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(LENGTH))
        alpha = 0f
        isCursorVisible = false
    }
    private var onTextChanged: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The field is added first at 1×1 px, so it can take focus and keyboard input while taking
        // no visible space.
        addView(input, LayoutParams(1, 1))
        cells.forEach { addView(it) }
        setOnClickListener { showKeyboard() }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // This runs for typing, deleting and setText alike, so clear also reaches the
            // listener.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                render(text)
                onTextChanged?.invoke(text)
            }
        })
        // The first render puts the cursor state on the first cell before anything is typed.
        render("")
    }

    /**
     * For 123, cells 0 to 2 are FILL with their digits, cell 3 is FOCUS and cells 4 and 5 are
     * NONE. With all six digits typed, no cell is FOCUS.
     */
    private fun render(text: String) {
        cells.forEachIndexed { i, cell ->
            when {
                i < text.length -> cell.transitionTo(ViewState.FILL, text[i].toString())
                i == text.length -> cell.transitionTo(ViewState.FOCUS, "")
                else -> cell.transitionTo(ViewState.NONE, "")
            }
        }
    }

    fun setOnTextChanged(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun clear() {
        input.setText("")
    }

    fun focusInput() {
        input.requestFocus()
    }

    fun showKeyboard() {
        focusInput()
        // The field is focused first, because the keyboard is shown for the field that holds
        // focus.
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(input, 0)
    }

    private companion object {
        const val LENGTH = 6
    }
}
