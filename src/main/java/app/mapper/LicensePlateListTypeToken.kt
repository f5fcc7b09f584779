package app.mapper

import I6.a_2
import com.cylemex.autopass.domain.model.LicensePlate

/**
 * Subclassing keeps List<LicensePlate> readable by reflection despite type erasure.
 */
class LicensePlateListTypeToken : a_2<List<LicensePlate>>()
