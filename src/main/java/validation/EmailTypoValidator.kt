/*
 * Checks an email's provider and first domain suffix against fixed lists of misspellings,
 * recording the outcome in category.
 */
package validation

class EmailTypoValidator(source: String) : Validator<String>(source) {
    /**
     * Set only by validate; read it after calling validate or isInvalid.
     */
    var category: EmailCategory = EmailCategory.NoMatch
        private set

    // Fails when the provider or the top-level domain is a known misspelling
    override fun validate(): Boolean {
        try {
            val nameAndDomain = value.split("@")[1]
            val (domain, tld) = nameAndDomain.split(".")[0] to nameAndDomain.split(".")[1]
            val isDomainCorrect = when (domain) {
                "gma", "gmai", "gmil", "gamil", "gmaol", "gmsil" -> false
                else -> true
            }
            val isTldCorrect = when (tld) {
                "vom", "te" -> false
                else -> true
            }
            category = if (!isDomainCorrect && !isTldCorrect) {
                EmailCategory.ProviderAndDomainMatch
            } else if (!isDomainCorrect) {
                EmailCategory.ProviderMatch
            } else if (!isTldCorrect) {
                EmailCategory.DomainMatch
            } else {
                EmailCategory.NoMatch
            }
            return isDomainCorrect && isTldCorrect
        } catch (e: Exception) {
            // An address without @ or without a dot after it throws on indexing and is reported
            // invalid.
            return false
        }
    }
}
