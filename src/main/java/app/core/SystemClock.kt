/*
 * Supplies the Clock's current time as epoch milliseconds from the system.
 */
package app.core

import app.payment.Clock

class SystemClock : Clock {
    override fun now(): Long = System.currentTimeMillis()
}
