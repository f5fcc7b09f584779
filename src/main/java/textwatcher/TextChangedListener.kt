package textwatcher

import android.text.Editable
import android.text.TextWatcher

/**
 * Splits what is typed into blocks of [groupSize] joined by [delimiter] ("1234 5678", "12/27") and
 * hands the text on after each change.
 */
class TextChangedListener(
    private val delimiter: Char,
    private val groupSize: Int,
    private val onChanged: (Editable) -> Unit,
) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val grouped = s.filter { it != delimiter }.chunked(groupSize).joinToString(delimiter.toString())
        if (grouped != s.toString()) {
            formatting = true
            s.replace(0, s.length, grouped)
            formatting = false
        }
        onChanged(s)
    }
}
