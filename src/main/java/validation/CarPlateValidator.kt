/*
 * Accepts a plate of uppercase letters or digits in two groups joined by a hyphen.
 */
package validation

class CarPlateValidator(carPlate: String) : Validator<String>(carPlate) {
    override fun validate(): Boolean {
        // The whole value must match, e.g. AB-1234 passes, ab-1234 and AB1234 fail.
        return listOf(
            """^[A-Z0-9]{3}-[A-Z0-9]{4}${'$'}""",
            """^[A-Z0-9]{2}-[A-Z0-9]{4}${'$'}""",
            """^[A-Z0-9]{4}-[A-Z0-9]{2}${'$'}""",
            """^[A-Z0-9]{3}-[A-Z0-9]{3}${'$'}""",
            """^[A-Z0-9]{3}-[A-Z0-9]{3}${'$'}""",
            """^[A-Z0-9]{3}-[A-Z0-9]{2}${'$'}""",
            """^[A-Z0-9]{2}-[A-Z0-9]{3}${'$'}""",
            """^[A-Z0-9]{2}-[A-Z0-9]{2}${'$'}""",
        ).any { it.toRegex().matches(value) }
    }
}
