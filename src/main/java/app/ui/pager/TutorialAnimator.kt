/*
 * Measures how long each tutorial page stays current. When the page changes, it reports that time
 * for the page being left, with one tracking call for each state 0 to 3; any other state reports
 * nothing.
 */
package app.ui.pager

import app.base.MapActionPresenter
import app.login.LoginNavigator
import java.util.Date

class TutorialAnimator(view: LoginNavigator) : MapActionPresenter(view) {
    private val loginView = view

    private var currentState = 0
    private var lastTime = Date().time

    override val view: LoginNavigator
        get() = loginView

    fun updateProgress(time: Long) {
        val seconds = (time - lastTime) / 1000f

        when (currentState) {
            0 -> coordinator.tutorialEvents().trackTutorialStartPageView(seconds)
            1 -> coordinator.tutorialEvents().trackTutorialFindSpotPageView(seconds)
            2 -> coordinator.tutorialEvents().trackTutorialPlatePageView(seconds)
            3 -> coordinator.tutorialEvents().trackTutorialRoutePageView(seconds)
        }
    }

    fun reset() {
        coordinator.tutorialEvents().trackTutorialIntroSlide()
    }

    fun setState(state: Int) {
        if (currentState == state) return

        // Reports the time since the last switch, or since construction for the first page, then
        // restarts the clock. For example, 2500 ms on page 0 reports 2.5 for the start page.
        val currentTime = Date().time
        updateProgress(currentTime)
        lastTime = currentTime

        currentState = state
    }
}
