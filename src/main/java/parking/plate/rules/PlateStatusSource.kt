/*
 * Maps a license plate to the display flags for its list item.
 */
package parking.plate.rules

import app.carplate.CarPlateItemDisplayConfig
import com.cylemex.autopass.domain.model.LicensePlate

interface PlateStatusSource {
  fun evaluate(licensePlate: LicensePlate): CarPlateItemDisplayConfig
}
