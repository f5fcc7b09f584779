/*
 * Accepts ten digits beginning 09, e.g. 0912345678.
 */
package validation

class MobilePhoneValidator(source: String) : Validator<String>(source) {
    override fun validate(): Boolean {
        return """^09[0-9]{8}${'$'}""".toRegex().matches(value)
    }
}
