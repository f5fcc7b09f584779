/*
 * Callback for a chosen license plate or a dismissed selection.
 */
package app.plate.binding

import com.cylemex.autopass.domain.model.LicensePlate

interface PlateSelectionListener {
    fun onPlateSelected(licensePlate: LicensePlate)
    fun onDismiss()
}
