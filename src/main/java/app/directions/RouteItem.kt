package app.directions

import E6.c_2

/**
 * Each route holds its legs under the "legs" JSON key.
 */
class RouteItem {
    @c_2("legs")
    lateinit var legs: List<LegInfo>
}
