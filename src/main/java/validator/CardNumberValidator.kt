package validator

/** A card number as typed (groups of 4 split by spaces): 16 digits that pass the Luhn check. */
class CardNumberValidator(private val number: String) {
    fun isValid(): Boolean {
        val digits = number.replace(" ", "")
        if (digits.length != 16 || !digits.all { it.isDigit() }) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }
}
