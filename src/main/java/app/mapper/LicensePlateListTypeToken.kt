/*
 * Subclassing TypeToken keeps List<LicensePlate> available to Gson at runtime.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.domain.model.LicensePlate

class LicensePlateListTypeToken : TypeToken<List<LicensePlate>>()
