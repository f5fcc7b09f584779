package app.api

import com.cylemex.autopass.domain.model.CardType
import com.cylemex.autopass.domain.model.CreditCard

/**
 * A credit card shown only by its bank short name and last four digits.
 */
data class MaskedCreditCard(
    val bankShortName: String,
    val lastFourCode: String,
    val cardType: CardType,
) {
    /** `"<bank> ···· <last4>"`, without the bank when it is empty, or empty without last four digits. */
    val maskedNumber: String
        get() = when {
            // Without last four digits nothing is shown, even when a bank name exists.
            lastFourCode.isEmpty() -> ""
            bankShortName.isEmpty() -> "···· $lastFourCode"
            else -> "$bankShortName ···· $lastFourCode"
        }

    companion object {
        val Empty = MaskedCreditCard("", "", CardType.Unknown)

        /**
         * A null card gives Empty, and a missing bank gives an empty name, so "1234" with no bank
         * shows "···· 1234".
         */
        fun fromCreditCard(card: CreditCard?): MaskedCreditCard =
            if (card == null) Empty
            else MaskedCreditCard(
                bankShortName = card.bank?.shortName.orEmpty(),
                lastFourCode = card.lastFourCode,
                cardType = card.cardType(),
            )
    }
}
