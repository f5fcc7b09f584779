/*
 * Click callbacks for parking info pages, each taking the page position.
 */
package app.parking.ui

interface ParkingInfoPageDelegate {

    fun onPlateClick(position: Int)

    fun onParkingLotClick(position: Int)

    fun onPaymentClick(position: Int)

    fun onDiscountClick(position: Int)
}
