/*
 * Builds a dispatcher over a queue of the reminders whose conditions the data source currently
 * meets. The queue stays empty when isLorriNiaEnabled is true. Otherwise shouldInclude tests each
 * reminder kind once, and the kind is added if it passes.
 */
package notifications.reminder

class ReminderQueueBuilder(
    private val dataSource: ReminderDataSource,
) {
    fun build(): ReminderQueueDispatcher = ReminderQueueDispatcher(buildQueue())

    private fun buildQueue(): ReminderQueue {
        val queue = ReminderQueue()

        if (dataSource.isLorriNiaEnabled()) {
            return queue
        }

        ReminderKind.values()
            .filter(::shouldInclude)
            .forEach(queue::add)

        return queue
    }

    private fun shouldInclude(kind: ReminderKind): Boolean =
        when (kind) {
            ReminderKind.REQUEST_BACKGROUND_LOCATION_PERMISSION -> {
                // Queued only when background location was requested but is not yet granted.
                !dataSource.isBackgroundLocationGranted() && dataSource.isBackgroundLocationRequested()
            }
            ReminderKind.REQUEST_NOTIFICATION_PERMISSION -> {
                dataSource.isNotificationPermissionRequested() && !dataSource.isNotificationPermissionGranted()
            }
            ReminderKind.PENDING_ON_STREET_PARKING_BILL_REMINDER -> {
                dataSource.isParkingReminderEnabled() && dataSource.isParkingBillPending()
            }
        }
}
