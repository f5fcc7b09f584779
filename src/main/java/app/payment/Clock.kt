package app.payment

/**
 * Interface for getting the current time.
 */
interface Clock {
    /**
     * Returns the current time.
     */
    fun now(): Long
}
