/*
 * Supplies the flags ReminderQueueBuilder reads to decide which reminders to queue, or to queue
 * none when isLorriNiaEnabled is true.
 */
package notifications.reminder

interface ReminderDataSource {

    fun isParkingReminderEnabled(): Boolean

    fun isParkingBillPending(): Boolean

    fun isLorriNiaEnabled(): Boolean

    fun isNotificationPermissionRequested(): Boolean

    fun isNotificationPermissionGranted(): Boolean

    fun isBackgroundLocationRequested(): Boolean

    fun isBackgroundLocationGranted(): Boolean
}
