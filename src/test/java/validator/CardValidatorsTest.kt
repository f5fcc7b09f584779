/*
 * Checks the card form validators on typed strings. A card number in four-digit groups must pass
 * its check digit and be complete and all digits. An MM/YY expiry needs a real two-digit month and
 * must not be past. A CVC must be three digits.
 */
package validator

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The card form's fields as typed (number in groups of 4, expiry MM/YY, CVC). */
class CardValidatorsTest {
    /**
     * The year after the current one as two digits, formatted below with %02d; a current year
     * ending in 99 gives 0, written 00.
     */
    private val nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1) % 100

    @Test
    fun cardNumber() {
        assertTrue(CardNumberValidator("4111 1111 1111 1111").isValid())
        assertFalse(CardNumberValidator("4111 1111 1111 1112").isValid()) // fails the check digit
        assertFalse(CardNumberValidator("4111 1111 1111").isValid())
        assertFalse(CardNumberValidator("4111 1111 1111 111a").isValid())
    }

    @Test
    fun expiryDate() {
        assertTrue(ExpiryDateValidator("12/%02d".format(nextYear)).isValid())
        assertFalse(ExpiryDateValidator("01/20").isValid()) // expired
        assertFalse(ExpiryDateValidator("13/%02d".format(nextYear)).isValid())
        // The month is real but has one digit, and a single-digit month is expected to fail.
        assertFalse(ExpiryDateValidator("1/%02d".format(nextYear)).isValid())
    }

    @Test
    fun cvc() {
        assertTrue(CvcValidator("123").isValid())
        assertFalse(CvcValidator("12").isValid())
        assertFalse(CvcValidator("12a").isValid())
    }
}
