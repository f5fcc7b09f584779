/*
 * Accepts exactly two uppercase letters then five digits, e.g. AB12345.
 */
package validation

class LegacyCarPlateValidator(carPlate: String) : Validator<String>(carPlate) {

    override fun validate(): Boolean {
        return listOf(
            """^[A-Z]{2}[0-9]{5}${'$'}""",
        ).any { it.toRegex().matches(value) }
    }
}
