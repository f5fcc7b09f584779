package validator

import java.util.Calendar

/** An expiry date as typed, "MM/YY": a real month, not before the current month. */
class ExpiryDateValidator(private val expiry: String) {
    fun isValid(): Boolean {
        val match = Regex("""(\d{2})/(\d{2})""").matchEntire(expiry) ?: return false
        val month = match.groupValues[1].toInt()
        val year = 2000 + match.groupValues[2].toInt()
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1)
    }
}
