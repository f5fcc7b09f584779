/*
 * Wraps a plate text field with a horizontal row of suggestions and two input modes, each driven
 * by its own text watcher that is swapped in and out. The constructor registers PlateTextWatcher,
 * so plate mode with suggestions is active until enableUppercaseInput replaces it with
 * UppercaseWatcher, and enablePlateInput switches back. In plate mode, each edit without a dash
 * refills the suggestion list from splitPlateNumber. Tapping a suggestion writes it into the
 * field, which runs the active watchers again. Both watchers force the text to uppercase and clear
 * any shown error once the field is non-empty.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewPlatePredicateBinding
import tracking.Coordinator
import app.permission.viewViewBinding
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.view.StringListAdapter
import app.util.view.splitPlateNumber

class PlatePredicateView : LinearLayout, KoinComponent {

    /**
     * Filled by the plate watcher and emptied on every mode switch; its item clicks feed back into
     * the field in the constructor.
     */
    private val suggestionAdapter = StringListAdapter()
    private val eventProvider: Coordinator by inject()
    private val binding by viewViewBinding(ViewPlatePredicateBinding::bind)
    private val plateTextWatcher = PlateTextWatcher()
    private val uppercaseWatcher = UppercaseWatcher()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.view_plate_predicate, this)
        orientation = VERTICAL
        clipChildren = false
        binding.plateInputView.addTextChangedListener(plateTextWatcher)
        binding.suggestions.adapter = suggestionAdapter
        binding.suggestions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A picked suggestion is tracked and then set as text, which fires the plate watcher
        // again; if the pick contains a dash, that watcher empties the list.
        suggestionAdapter.onItemClick = {
            eventProvider.plateInputEvents().trackPayementPlateSuggestionResultClick()
            setPredicatePlate(it)
            binding.plateInputView.setError(null)
        }
        // Sample content appears only in the layout editor preview.
        if (isInEditMode) {
            binding.plateInputView.setText("KKK-123")
            suggestionAdapter.submitList(splitPlateNumber("KKK-123"))
        }
    }

    fun getText(): Editable? {
        return binding.plateInputView.text
    }

    private fun clearSuggestions() {
        suggestionAdapter.submitList(emptyList())
    }

    private fun setPredicatePlate(it: String) {
        binding.plateInputView.setText(it)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        binding.plateInputView.addTextChangedListener(textWatcher)
    }

    fun clearPlateFocus() {
        binding.plateInputView.clearFocus()
    }

    fun enableUppercaseInput() {
        clearSuggestions()
        // Removing the plate watcher keeps suggestions from refilling while in uppercase mode.
        binding.plateInputView.removeTextChangedListener(plateTextWatcher)
        binding.plateInputView.hint = "輸入車牌號碼"
        binding.plateInputView.addTextChangedListener(uppercaseWatcher)
    }

    fun enablePlateInput() {
        binding.plateInputView.removeTextChangedListener(uppercaseWatcher)
        // Removing before adding ensures the plate watcher is registered only once when this is
        // called repeatedly; a second registration would run every callback twice per edit.
        binding.plateInputView.removeTextChangedListener(plateTextWatcher)
        binding.plateInputView.addTextChangedListener(plateTextWatcher)
        binding.plateInputView.hint = "輸入車牌號碼（含 - 橫線）"
    }

    fun setError(message: String?) {
        binding.plateInputView.error = message
    }

    fun setText(plateNumber: String) {
        binding.plateInputView.setText(plateNumber)
    }

    // Uppercases the input and offers plate suggestions while it has no dash.
    private inner class PlateTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A dash marks the plate as complete, so suggestions show only while it is missing; a
            // null s throws here.
            if (s!!.contains('-').not()) {
                clearSuggestions()
                val suggestions = splitPlateNumber(binding.plateInputView.text.toString())
                // An empty result leaves the list cleared.
                if (suggestions.isNotEmpty()) {
                    suggestionAdapter.submitList(suggestions)
                }
            } else {
                clearSuggestions()
            }
        }

        override fun afterTextChanged(s: Editable?) {
            val toUpperCase = s?.toString()?.uppercase(Locale.getDefault())
            // setText below re-enters this watcher, and this comparison ends that loop because the
            // second pass already sees uppercase text. Typing "ab" gives "AB": cursor 2 is saved,
            // the text is replaced, and the selection is coerced into 0..2 and restored at 2.
            if (binding.plateInputView.text.toString() != toUpperCase) {
                // setText moves the cursor, so its end position is saved first.
                val cursor = binding.plateInputView.selectionEnd
                binding.plateInputView.setText(toUpperCase)
                binding.plateInputView.setSelection(cursor.coerceIn(0, toUpperCase?.length ?: 0))
            }
            if (s?.isNotEmpty() == true) {
                setError(null)
            }
        }
    }

    /**
     * Does the same uppercasing and error clearing as PlateTextWatcher but offers no suggestions;
     * it is active after enableUppercaseInput.
     */
    private inner class UppercaseWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val toUpperCase = s?.toString()?.uppercase(Locale.getDefault())
            if (binding.plateInputView.text.toString() != toUpperCase) {
                val cursor = binding.plateInputView.selectionEnd
                binding.plateInputView.setText(toUpperCase)
                binding.plateInputView.setSelection(cursor.coerceIn(0, toUpperCase?.length ?: 0))
            }
            if (s?.isNotEmpty() == true) {
                setError(null)
            }
        }

    }
}
