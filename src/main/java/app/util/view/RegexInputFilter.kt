/*
 * Input filter that keeps an edit only when the pattern matches. Single-character edits are tested
 * as the new text followed by the field's text, and longer ones are tested alone.
 */
package app.util.view

import android.text.InputFilter
import android.text.Spanned

class RegexInputFilter(
  private val pattern: Regex
) : InputFilter {

  override fun filter(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned?,
    dstart: Int,
    dend: Int
  ): CharSequence? {
    val match = if (source.length <= 1) {
      pattern.matches("$source$dest")
    } else {
      pattern.matches("$source")
    }

    // Null keeps the edit; an empty string discards it.
    return if (match) {
      null
    } else {
      ""
    }
  }
}
