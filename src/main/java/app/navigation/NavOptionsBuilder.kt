/*
 * Lambda-style front end for NavOptions.Builder: flags and pop-up settings are held in fields and
 * pushed into the single inner builder when build runs, while anim writes animation values into it
 * at once.
 */
package app.navigation

import androidx.navigation.AnimBuilder
import androidx.navigation.PopUpToBuilder

class NavOptionsBuilder {
    private val builder = NavOptions.Builder()

    private var launchSingleTop = false
    private var restoreState = false
    private var popUpToRoute: String? = null
    private var popUpToInclusive = false
    private var popUpToSaveState = false

    private var popUpToId = -1

    fun anim(animBuilder: AnimBuilder.() -> Unit) {
        val anim = AnimBuilder().apply(animBuilder)
        builder.setEnterAnim(anim.enter)
            .setExitAnim(anim.exit)
            .setPopEnterAnim(anim.popEnter)
            .setPopExitAnim(anim.popExit)
    }

    /**
     * Each build call rewrites the flags and pop-up target on the same inner builder; a held route
     * takes precedence, else the id, -1 by default, is passed.
     */
    fun build(): NavOptions = builder.apply {
        setSingleTop(launchSingleTop)
        setRestoreState(restoreState)
        popUpToRoute?.let {
            setPopUpToRoute(it, popUpToInclusive, popUpToSaveState)
        } ?: run {
            setPopUpToId(popUpToId, popUpToInclusive, popUpToSaveState)
        }
    }.build()

    fun popUpTo(id: Int, popUpToBuilder: (PopUpToBuilder.() -> Unit)) {
        setPopUpToId(id)
        setPopUpToRoute(null)
        val builder = PopUpToBuilder().apply(popUpToBuilder)
        // Read after setPopUpToId, which resets inclusive to false, so the block's value is what
        // remains.
        popUpToInclusive = builder.inclusive
        popUpToSaveState = builder.saveState
    }

    fun setLaunchSingleTop(launchSingleTop: Boolean) {
        this.launchSingleTop = launchSingleTop
    }

    fun setPopUpToId(popUpToId: Int) {
        this.popUpToId = popUpToId
        this.popUpToInclusive = false
    }

    private fun setPopUpToRoute(route: String?) {
        route?.let {
            // A blank route throws IllegalArgumentException.
            require(it.isNotBlank()) { "Cannot pop up to an empty route" }
            popUpToRoute = it
            popUpToInclusive = false
        }
    }
}
