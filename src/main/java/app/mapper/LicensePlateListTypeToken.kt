package app.mapper

import com.google.gson.reflect.TypeToken as a_2
import com.cylemex.autopass.domain.model.LicensePlate

/**
 * Subclassing keeps List<LicensePlate> readable by reflection despite type erasure.
 */
class LicensePlateListTypeToken : a_2<List<LicensePlate>>()
