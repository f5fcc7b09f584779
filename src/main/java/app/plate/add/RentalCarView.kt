/*
 * Lets a screen show the rental-car message after a rental-car plate is added.
 */
package app.plate.add

interface RentalCarView {
    fun showRentalCarMessage()
}
