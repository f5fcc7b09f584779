/*
 * Turns an unhyphenated plate string into the hyphenated forms it could take. Lengths 4 to 7 try
 * fixed split points and keep only the splits that match one of the known layouts. Lengths 2 and 3
 * are split without checking, and any other length gives an empty list.
 */
package app.util.view

fun splitPlateNumber(plateNumber: String): List<String> {
    if (plateNumber.length in 4..7) {
        val candidates: List<String> = when (plateNumber.length) {
            7 -> listOf(
                plateNumber.splitAt(3)
            ).map { "${it.first}-${it.second}" }

            6 -> listOf(
                plateNumber.splitAt(2),
                plateNumber.splitAt(3),
                plateNumber.splitAt(4)
            ).map { "${it.first}-${it.second}" }

            5,
            4 -> listOf(
                plateNumber.splitAt(2),
                plateNumber.splitAt(3)
            ).map { "${it.first}-${it.second}" }

            else -> emptyList()
        }
        // Letters must already be uppercase, since every pattern uses A-Z only. Example: "1234AA"
        // yields "123-4AA" and "1234-AA", while "12-34AA" fails every pattern.
        return candidates.filter { it.matchesPlatePattern() }
    }

    // Shorter plates are split without pattern validation.
    return when (plateNumber.length) {
        // Splitting at the full length leaves an empty tail, so "ABC" gives "AB-C" and "ABC-".
        3 -> listOf(
            plateNumber.splitAt(2),
            plateNumber.splitAt(3)
        ).map { "${it.first}-${it.second}" }

        2 -> listOf(
            plateNumber.splitAt(2)
        ).map { "${it.first}-${it.second}" }

        else -> emptyList()
    }
}

/**
 * Each (\d)\1 group needs two equal digits, and each \d{0,n} tail may be empty.
 */
private fun String.matchesPlatePattern(): Boolean {
    return listOf(
        "^[A-Z]{3}-\\d{0,4}$".toRegex(),                 // ABC-1234
        "^(\\d)\\1-\\d{0,4}$".toRegex(),                 // 11-1234
        "^\\d{4}-(\\d)\\1$".toRegex(),                   // 1234-11
        "^([A-Z][A-Z0-9]|[A-Z0-9][A-Z])-\\d{0,4}$".toRegex(), // AA-1234 / A1-1234
        "^\\d{4}-([A-Z][A-Z0-9]|[A-Z0-9][A-Z])$".toRegex(),   // 1234-AA / 1234-A1

        "^\\d{3}-[A-Z0-9]{0,3}$".toRegex(),               // 123-ABC / 123-123
        "^[A-Z0-9]{3}-\\d{0,3}$".toRegex(),               // ABC-123 / 123-123
        "^\\d{3}-([A-Z][A-Z0-9]|[A-Z0-9][A-Z])$".toRegex(),  // 123-AA / 123-A1
        "^([A-Z][A-Z0-9]|[A-Z0-9][A-Z])-\\d{0,3}$".toRegex(), // AA-123 / A1-123

        "^\\d{2}-([A-Z][A-Z0-9]|[A-Z0-9][A-Z])$".toRegex(),   // 12-AA / 12-A1
        "^([A-Z][A-Z0-9]|[A-Z0-9][A-Z])-\\d{0,2}$".toRegex()  // AA-12 / A1-12
    ).any { it.matches(this) }
}

/**
 * Every caller keeps index at or below the string length; past that, substring would throw.
 */
private fun String.splitAt(index: Int): Pair<String, String> {
    return Pair(substring(0, index), substring(index))
}
