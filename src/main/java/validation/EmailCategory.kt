/*
 * Outcome of the email typo check, telling which address part matched.
 */
package validation

sealed class EmailCategory {
    object ProviderAndDomainMatch : EmailCategory()
    object ProviderMatch : EmailCategory()
    object DomainMatch : EmailCategory()
    object NoMatch : EmailCategory()
}
