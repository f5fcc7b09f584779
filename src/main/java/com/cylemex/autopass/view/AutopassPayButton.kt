/*
 * A button whose label names the card type and last four digits set through bindCard. setLoading
 * disables the button and swaps in a waiting label, then restores the stored card label.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.cylemex.autopass.domain.model.CardType

/** The pay button: names the card it pays with, and stays disabled while the payment is sent. */
class AutopassPayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * This is the label restored when loading ends. It stays 付款 until bindCard runs.
     */
    private var cardText: CharSequence = "付款"

    fun bindCard(cardType: CardType, lastFourCode: String) {
        val name = when (cardType) {
            CardType.Visa -> "VISA"
            CardType.MasterCard -> "Master"
            CardType.JCB -> "JCB"
            CardType.LinePay -> "LINE Pay"
            CardType.Unknown -> "信用卡"
        }
        // For example, Visa with 1234 gives 使用 VISA 1234 付款.
        cardText = "使用 $name $lastFourCode 付款"
        text = cardText
    }

    /**
     * setLoading(false) enables the button whatever its enabled state was before loading.
     */
    fun setLoading(loading: Boolean) {
        isEnabled = !loading
        text = if (loading) "付款中…" else cardText
    }
}
