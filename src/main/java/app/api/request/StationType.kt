/*
 * Lists the station kinds, each with its wire string.
 */
package app.api.request

enum class StationType(val value: String) {

    Parkinglot("Parkinglot"),
    GasStation("GasStation");
}
