/*
 * Holds navigation options: single-top launch, state restore, a pop-up target given as an id or a
 * route, and four animation resources. A route target is turned into an id by hashing the route
 * built by NavDestination's createRoute, and the route text is kept too so equality can tell
 * targets apart. Builder collects values through chained setters, where the last pop-up call wins,
 * and build picks the matching constructor.
 */
package app.navigation

import androidx.navigation.NavDestination.Companion as RouteHashes

class NavOptions(
    val singleTop: Boolean,
    val restoreState: Boolean,
    val popUpToId: Int,
    val popUpToInclusive: Boolean,
    val popUpToSaveState: Boolean,
    val enterAnim: Int,
    val exitAnim: Int,
    val popEnterAnim: Int,
    val popExitAnim: Int
) {
    /**
     * Set only by the route constructor; instances made by the primary constructor keep null here.
     */
    private var popUpToRoute: String? = null

    constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String?,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) : this(
        singleTop,
        restoreState,
        RouteHashes.createRoute(popUpToRoute).hashCode(),
        popUpToInclusive,
        popUpToSaveState,
        enterAnim,
        exitAnim,
        popEnterAnim,
        popExitAnim
    ) {
        // Assigned after the primary constructor runs, since the primary constructor has no route
        // parameter.
        this.popUpToRoute = popUpToRoute
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals a NavOptions.
        if (other == null || NavOptions::class != other::class) return false
        other as NavOptions
        if (singleTop != other.singleTop) return false
        if (restoreState != other.restoreState) return false
        if (popUpToId != other.popUpToId) return false
        // Compares the route as well as the id, so a route-built instance and an id-built one with
        // the same id are not equal.
        if (popUpToRoute != other.popUpToRoute) return false
        if (popUpToInclusive != other.popUpToInclusive) return false
        if (popUpToSaveState != other.popUpToSaveState) return false
        if (enterAnim != other.enterAnim) return false
        if (exitAnim != other.exitAnim) return false
        if (popEnterAnim != other.popEnterAnim) return false
        if (popExitAnim != other.popExitAnim) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same ten fields that equals compares, with 31 as the multiplier, so equal
        // options hash alike; for example singleTop true and restoreState false give 31 after the
        // second step.
        var result = if (singleTop) 1 else 0
        result = 31 * result + (if (restoreState) 1 else 0)
        result = 31 * result + popUpToId
        result = 31 * result + (popUpToRoute?.hashCode() ?: 0)
        result = 31 * result + (if (popUpToInclusive) 1 else 0)
        result = 31 * result + (if (popUpToSaveState) 1 else 0)
        result = 31 * result + enterAnim
        result = 31 * result + exitAnim
        result = 31 * result + popEnterAnim
        result = 31 * result + popExitAnim
        return result
    }

    class Builder {
        private var singleTop = false
        private var restoreState = false
        /**
         * -1 marks no id target; the same value marks each unset animation below.
         */
        private var popUpToId: Int = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false

        private var enterAnim = -1

        private var exitAnim = -1

        private var popEnterAnim = -1

        private var popExitAnim = -1

        fun build(): NavOptions {
            // A non-null route selects the route constructor, so a route set after an id wins;
            // otherwise the stored id, -1 by default, is used.
            popUpToRoute.let {
                return if (it != null) {
                    NavOptions(
                        singleTop,
                        restoreState,
                        it,
                        popUpToInclusive,
                        popUpToSaveState,
                        enterAnim,
                        exitAnim,
                        popEnterAnim,
                        popExitAnim
                    )
                } else {
                    NavOptions(
                        singleTop,
                        restoreState,
                        popUpToId,
                        popUpToInclusive,
                        popUpToSaveState,
                        enterAnim,
                        exitAnim,
                        popEnterAnim,
                        popExitAnim
                    )
                }
            }
        }

        fun setEnterAnim(enterAnim: Int): Builder {
            this.enterAnim = enterAnim
            return this
        }

        fun setExitAnim(exitAnim: Int): Builder {
            this.exitAnim = exitAnim
            return this
        }

        fun setSingleTop(singleTop: Boolean): Builder {
            this.singleTop = singleTop
            return this
        }

        fun setPopEnterAnim(popEnterAnim: Int): Builder {
            this.popEnterAnim = popEnterAnim
            return this
        }

        fun setPopExitAnim(popExitAnim: Int): Builder {
            this.popExitAnim = popExitAnim
            return this
        }

        /**
         * Clears any route so build takes the id path; saveState defaults to false.
         */
        fun setPopUpToId(
            popUpToId: Int,
            inclusive: Boolean,
            saveState: Boolean = false
        ): Builder {
            this.popUpToId = popUpToId
            popUpToRoute = null
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
            return this
        }

        fun setPopUpToRoute(
            route: String?,
            inclusive: Boolean,
            saveState: Boolean
        ): Builder {
            // Resets the id to -1, so a null route leaves build on the id path with -1.
            popUpToRoute = route
            popUpToId = -1
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
            return this
        }

        fun setRestoreState(restoreState: Boolean): Builder {
            this.restoreState = restoreState
            return this
        }
    }
}
