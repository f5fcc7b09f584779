/*
 * Holds the routes of a directions result as a plain list.
 */
package com.cylemex.autopass.domain.model.google

data class Directions(val routes: List<Route>)
