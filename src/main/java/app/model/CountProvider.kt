/*
 * Declares a single count() that returns an Int; what is counted is left to implementers.
 */
package app.model

interface CountProvider {
    fun count():Int
}
