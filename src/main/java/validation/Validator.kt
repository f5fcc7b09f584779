/*
 * Base for single-value validators; isInvalid simply negates validate, recomputing each call.
 */
package validation

abstract class Validator<T> internal constructor(protected val value: T) {
    fun isInvalid() = !validate()
    abstract fun validate(): Boolean
}
