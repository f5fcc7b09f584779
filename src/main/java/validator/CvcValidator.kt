package validator

/** A card's security code: 3 or 4 digits. */
class CvcValidator(private val cvc: String) {
    fun isValid(): Boolean = cvc.length in 3..4 && cvc.all { it.isDigit() }
}
