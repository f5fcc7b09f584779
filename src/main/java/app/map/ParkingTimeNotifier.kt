/*
 * On each tick it reads the parking time detail for the current clock and shows at most one toast
 * about the remaining time; the tick value itself is unused.
 */
package app.map

import com.cylemex.autopass.R

internal class ParkingTimeNotifier(private val presenter: MapPresenter) :
    (Long) -> Unit {

    override fun invoke(tick: Long) {
        val time = presenter.useCase.getParkingInfoDetail(System.currentTimeMillis())
        val hour = time.hour
        val min = time.minute
        val second = time.second
        // Only the first positive unit is shown, checked as seconds, then minutes, then hours. For
        // example, hour 1, minute 30 and second 0 shows the minute toast with 30, and all values
        // at zero or below show nothing.
        if (second > 0) {
            presenter.view.showToast(
                presenter.stringResources.getFormattedString(
                    R.string.benefit_used_remain_second,
                    second.toString()
                )
            )
        } else if (min > 0) {
            presenter.view.showToast(
                presenter.stringResources.getFormattedString(
                    R.string.benefit_used_remain_minute,
                    min.toString()
                )
            )
        } else if (hour > 0) {
            presenter.view.showToast(
                presenter.stringResources.getFormattedString(
                    R.string.benefit_used_remain_hour,
                    hour.toString()
                )
            )
        }
    }
}
