package app.ui.pager

import app.base.MapActionPresenter
import app.login.LoginNavigator
import java.util.Date

class TutorialAnimator(view: LoginNavigator) : MapActionPresenter(view) {
    private val loginView = view

    private var currentState = 0
    /**
     * Timing starts at construction.
     */
    private var lastTime = Date().time

    override val view: LoginNavigator
        get() = loginView

    fun updateProgress(time: Long) {
        // Milliseconds to seconds, e.g. 2500 gives 2.5.
        val seconds = (time - lastTime) / 1000f

        when (currentState) {
            0 -> coordinator.tracker().logPage1Time(seconds)
            1 -> coordinator.tracker().logPage2Time(seconds)
            2 -> coordinator.tracker().logPage3Time(seconds)
            3 -> coordinator.tracker().logPage4Time(seconds)
        }
    }

    fun reset() {
        coordinator.tracker().reset()
    }

    fun setState(state: Int) {
        // No-op, so the timer keeps running.
        if (currentState == state) return

        val currentTime = Date().time
        // Logs the state being left; states outside 0..3 log nothing.
        updateProgress(currentTime)
        lastTime = currentTime

        currentState = state
    }
}
