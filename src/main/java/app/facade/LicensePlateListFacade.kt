/*
 * Gives read access to the plates that LicensePlateManager holds, through one synchronous getter
 * and nothing else.
 */
package app.facade

import app.payment.LicensePlateManager
import com.cylemex.autopass.domain.model.LicensePlate

class LicensePlateListFacade(
    private val licensePlateUseCase: LicensePlateManager,
) {
    fun getLicensePlates(): List<LicensePlate> =
        licensePlateUseCase.getLicensePlates()
}
