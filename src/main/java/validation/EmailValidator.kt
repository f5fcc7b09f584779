/*
 * Checks the whole value against Android's built-in email address pattern.
 */
package validation

import android.util.Patterns

class EmailValidator(source: String) : Validator<String>(source) {
    override fun validate(): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }
}
